/*
 * Defines an immutable Wire protobuf message with six optional fields (int32 at tags 1, 2 and 6,
 * an enum at tag 3, strings at tags 4 and 5), plus a Builder and a ProtoAdapter. The adapter's
 * decode fills a Builder tag by tag and calls build(), while newBuilder copies a message back into
 * a Builder so it can be edited into a new one. encode and encodedSize apply the same null checks
 * in tag order and finish with the preserved unknown-field bytes, so tags this class can't read
 * survive a decode and encode round trip.
 */
package com.meizu.advertise.proto;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;

public final class SplashSetting extends com.squareup.wire.Message<SplashSetting, SplashSetting.Builder> {
    /**
     * Like the other DEFAULT_ constants, this is read nowhere in this class: the constructors,
     * Builder and adapter leave an unset field null rather than filling in a default.
     */
    public static final String DEFAULT_GUIDE_TEXT = "";
    public static final String DEFAULT_JUMP_TEXT = "";
    private static final long serialVersionUID = 0;
    public static final ProtoAdapter<SplashSetting> ADAPTER = new ProtoAdapter_SplashSetting();
    /**
     * The two Integer defaults below chain off this one, so all three are 0. Keep the order,
     * because Java rejects a static initializer that names a later static field by its simple
     * name.
     */
    public static final Integer DEFAULT_SPLASH_REQUEST_DURATION = 0;
    public static final Integer DEFAULT_SPLASH_EXPOSE_PER_DAY = DEFAULT_SPLASH_REQUEST_DURATION;
    public static final SplashStyle DEFAULT_SPLASH_STYLE = SplashStyle.BUTTON;
    public static final Integer DEFAULT_SHAKE_ANGLE = DEFAULT_SPLASH_EXPOSE_PER_DAY;

    /**
     * Source order is not tag order; the adapter below sizes, writes and reads the fields by tag,
     * 1 to 6.
     */
    @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer shake_angle;

    @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String guide_text;

    @WireField(tag = 3, adapter = "com.meizu.advertise.proto.SplashStyle#ADAPTER")
    public final SplashStyle splash_style;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer splash_expose_per_day;

    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String jump_text;

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer splash_request_duration;

    public SplashSetting(Integer splashRequestDuration, Integer splashExposePerDay, SplashStyle splash_style, String jump_text, String guide_text, Integer shakeAngle) {
        // With no unknown fields, okio.ByteString.EMPTY is passed as the unknown-field value.
        this(splashRequestDuration, splashExposePerDay, splash_style, jump_text, guide_text, shakeAngle, okio.ByteString.EMPTY);
    }

    /**
     * Stores each value as given, with no null checks or defaults; a null field means the tag was
     * absent. Any undecoded bytes go to the Message base along with ADAPTER.
     */
    public SplashSetting(Integer splashRequestDuration, Integer splashExposePerDay, SplashStyle splash_style, String jump_text, String guide_text, Integer shakeAngle, okio.ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.splash_request_duration = splashRequestDuration;
        this.splash_expose_per_day = splashExposePerDay;
        this.splash_style = splash_style;
        this.jump_text = jump_text;
        this.guide_text = guide_text;
        this.shake_angle = shakeAngle;
    }

    /**
     * Carries every field and the unknown-field bytes over, so build() on an untouched result
     * gives a message equal to this one.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.splash_request_duration = this.splash_request_duration;
        builder.splash_expose_per_day = this.splash_expose_per_day;
        builder.splash_style = this.splash_style;
        builder.jump_text = this.jump_text;
        builder.guide_text = this.guide_text;
        builder.shake_angle = this.shake_angle;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof SplashSetting)) {
            return false;
        }
        SplashSetting o = (SplashSetting) other;
        // True only when the unknown fields and all six declared fields match, each compared
        // null-safely through Internal.equals; a single mismatch makes the ternary yield false.
        return !unknownFields().equals(o.unknownFields()) || !com.squareup.wire.internal.Internal.equals(this.splash_request_duration, o.splash_request_duration) || !com.squareup.wire.internal.Internal.equals(this.splash_expose_per_day, o.splash_expose_per_day) || !com.squareup.wire.internal.Internal.equals(this.splash_style, o.splash_style) || !com.squareup.wire.internal.Internal.equals(this.jump_text, o.jump_text) || !com.squareup.wire.internal.Internal.equals(this.guide_text, o.guide_text) || !com.squareup.wire.internal.Internal.equals(this.shake_angle, o.shake_angle) ? false : true;
    }

    public int hashCode() {
        // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so
        // a message whose real hash is 0 is recomputed on every call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // Each field is folded in by tag order as result * 37 + fieldHash, with null counting 0.
        // For example, if only shake_angle is set to 5, the result is unknownFields().hashCode() *
        // 37^6 + 5 in wrapping int arithmetic.
        result = unknownFields().hashCode();
        result = ((this.splash_request_duration != null ? this.splash_request_duration.hashCode() : 0) + (result * 37)) * 37;
        result = (this.splash_expose_per_day != null ? this.splash_expose_per_day.hashCode() : 0) + result;
        result *= 37;
        result = (this.splash_style != null ? this.splash_style.hashCode() : 0) + result;
        result *= 37;
        result = (this.jump_text != null ? this.jump_text.hashCode() : 0) + result;
        result *= 37;
        result = (this.guide_text != null ? this.guide_text.hashCode() : 0) + result;
        result *= 37;
        result += this.shake_angle != null ? this.shake_angle.hashCode() : 0;
        this.hashCode = result;
        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.splash_request_duration != null) {
            builder.append(", splash_request_duration=").append(this.splash_request_duration);
        }
        if (this.splash_expose_per_day != null) {
            builder.append(", splash_expose_per_day=").append(this.splash_expose_per_day);
        }
        if (this.splash_style != null) {
            builder.append(", splash_style=").append(this.splash_style);
        }
        if (this.jump_text != null) {
            builder.append(", jump_text=").append(this.jump_text);
        }
        if (this.guide_text != null) {
            builder.append(", guide_text=").append(this.guide_text);
        }
        if (this.shake_angle != null) {
            builder.append(", shake_angle=").append(this.shake_angle);
        }
        // Every appended field starts with ", ", and replace(0, 2, ...) swaps the first one for
        // the class name. With no field set the builder is empty, replace clamps the end to the
        // length, and the result is SplashSetting{}. Unknown fields are not shown.
        return builder.replace(0, 2, "SplashSetting{").append('}').toString();
    }


    /**
     * The setters only assign and return this for chaining, with no checks.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<SplashSetting, Builder> {
        public Integer shake_angle;
        public String guide_text;
        public SplashStyle splash_style;
        public Integer splash_expose_per_day;
        public String jump_text;
        public Integer splash_request_duration;

        public Builder splash_request_duration(Integer splashRequestDuration) {
            this.splash_request_duration = splashRequestDuration;
            return this;
        }

        public Builder splash_expose_per_day(Integer splashExposePerDay) {
            this.splash_expose_per_day = splashExposePerDay;
            return this;
        }

        public Builder splash_style(SplashStyle splash_style) {
            this.splash_style = splash_style;
            return this;
        }

        public Builder jump_text(String jump_text) {
            this.jump_text = jump_text;
            return this;
        }

        public Builder guide_text(String guide_text) {
            this.guide_text = guide_text;
            return this;
        }

        public Builder shake_angle(Integer shakeAngle) {
            this.shake_angle = shakeAngle;
            return this;
        }

        /**
         * Fields never set stay null; unknown fields added to the builder are attached to the
         * message.
         */
        public SplashSetting build() {
            return new SplashSetting(this.splash_request_duration, this.splash_expose_per_day, this.splash_style, this.jump_text, this.guide_text, this.shake_angle, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_SplashSetting extends ProtoAdapter<SplashSetting> {
        ProtoAdapter_SplashSetting() {
            super(com.squareup.wire.FieldEncoding.LENGTH_DELIMITED, SplashSetting.class);
        }

        /**
         * Must agree with encode byte for byte, using the same null checks, tags and adapters plus
         * the raw unknown-field length. A mismatch would misstate the length prefix when this
         * message is nested in another.
         */
        public int encodedSize(SplashSetting value) {
            return ((((((value.splash_request_duration != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.splash_request_duration) : 0)
                    + (value.splash_expose_per_day != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.splash_expose_per_day) : 0))
                    + (value.splash_style != null ? SplashStyle.ADAPTER.encodedSizeWithTag(3, value.splash_style) : 0))
                    + (value.jump_text != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.jump_text) : 0))
                    + (value.guide_text != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.guide_text) : 0))
                    + (value.shake_angle != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.shake_angle) : 0))
                    + value.unknownFields().size();
        }

        /**
         * Present fields are written in ascending tag order, then the unknown-field bytes are
         * appended unchanged.
         */
        public void encode(ProtoWriter writer, SplashSetting value) throws IOException {
            if (value.splash_request_duration != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.splash_request_duration);
            }
            if (value.splash_expose_per_day != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.splash_expose_per_day);
            }
            if (value.splash_style != null) {
                SplashStyle.ADAPTER.encodeWithTag(writer, 3, value.splash_style);
            }
            if (value.jump_text != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.jump_text);
            }
            if (value.guide_text != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.guide_text);
            }
            if (value.shake_angle != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 6, value.shake_angle);
            }
            writer.writeBytes(value.unknownFields());
        }

        public SplashSetting decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from reader.beginMessage() is handed back through reader.endMessage(token) once the tag loop
            // ends. Keep the pair around the whole loop.
            long token = reader.beginMessage();
            // ProtoReader's nextTag() returns -1 at the end of this message. A tag that appears
            // twice overwrites the earlier value, so the last occurrence wins.
            while (true) {
                int tag = reader.nextTag();
                if (tag != -1) {
                    switch (tag) {
                        case 1:
                            builder.splash_request_duration(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 2:
                            builder.splash_expose_per_day(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 3:
                            try {
                                builder.splash_style(SplashStyle.ADAPTER.decode(reader));
                                break;
                            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                                // A number with no SplashStyle constant is kept as a VARINT
                                // unknown field rather than failing the decode. splash_style stays
                                // null, and encode writes the number back out.
                                builder.addUnknownField(tag, com.squareup.wire.FieldEncoding.VARINT, (long) e.value);
                                break;
                            }
                        case 4:
                            builder.jump_text(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 5:
                            builder.guide_text(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 6:
                            builder.shake_angle(ProtoAdapter.INT32.decode(reader));
                            break;
                        default:
                            // Any other tag is read with the raw adapter for its wire encoding and
                            // stored as an unknown field, which keeps its bytes for re-encoding.
                            com.squareup.wire.FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                            break;
                    }
                } else {
                    reader.endMessage(token);
                    return builder.build();
                }
            }
        }

        /**
         * Drops only the unknown fields; all six declared fields are kept, since none is marked
         * redacted.
         */
        public SplashSetting redact(SplashSetting value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
    
}
