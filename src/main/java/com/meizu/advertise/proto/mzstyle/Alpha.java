/*
 * Immutable Wire protobuf message holding two optional float values, day and night, plus any
 * unrecognized fields carried through from decoding. Instances come from Builder or the
 * constructors. ProtoAdapter_Alpha sizes, encodes, decodes and redacts them, and encode writes the
 * same non-null fields that encodedSize counts. A null field means absent on the wire, and the
 * DEFAULT_ constants are not applied by the constructors.
 */
package com.meizu.advertise.proto.mzstyle;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class Alpha extends Message<Alpha, Alpha.Builder> {
    public static final ProtoAdapter<Alpha> ADAPTER = new ProtoAdapter_Alpha();
    public static final Float DEFAULT_DAY = 0.0F;
    /**
     * Shares the 0.0F value; neither default is substituted for a null field in this class.
     */
    public static final Float DEFAULT_NIGHT = DEFAULT_DAY;
    private static final long serialVersionUID = 0;
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#FLOAT")
    public final Float day;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#FLOAT")
    public final Float night;

    public Alpha(Float day, Float night) {
        this(day, night, ByteString.EMPTY);
    }

    /**
     * unknownFields holds the bytes of tags this class does not know, kept so re-encoding
     * preserves them.
     */
    public Alpha(Float day, Float night, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.day = day;
        this.night = night;
    }

    /**
     * Copies both floats and the unknown fields, so a changed copy can be built without touching
     * this immutable instance.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.day = this.day;
        builder.night = this.night;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Equal only when both floats match, with null equal to null, and the unknown-field bytes are
     * identical.
     */
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof Alpha)) {
            return false;
        }
        Alpha o = (Alpha) other;
        return unknownFields().equals(o.unknownFields()) && Internal.equals(this.day, o.day) && Internal.equals(this.night, o.night);
    }

    public int hashCode() {
        // The hashCode field belongs to the Message base; 0 means not yet computed, so a message
        // whose hash works out to 0 is recomputed on each call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        int i;
        // Computes (u*37 + dayHash)*37 + nightHash, where u is the unknown-field hash; with both
        // floats null this is 1369*u, with int overflow wrapping.
        int hashCode = ((unknownFields().hashCode() * 37) + (this.day != null ? this.day.hashCode() : 0)) * 37;
        if (this.night != null) {
            i = this.night.hashCode();
        } else {
            i = 0;
        }
        result = hashCode + i;
        this.hashCode = result;
        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.day != null) {
            builder.append(", day=").append(this.day);
        }
        if (this.night != null) {
            builder.append(", night=").append(this.night);
        }
        // The replace drops the leading ", " of the first field, so day=0.5 gives ", day=0.5" and
        // then "Alpha{day=0.5}"; with no fields the empty buffer becomes "Alpha{}".
        return builder.replace(0, 2, "Alpha{").append('}').toString();
    }

    private static final class ProtoAdapter_Alpha extends ProtoAdapter<Alpha> {
        ProtoAdapter_Alpha() {
            super(FieldEncoding.LENGTH_DELIMITED, Alpha.class);
        }

        public int encodedSize(Alpha value) {
            // Each present float costs one key byte plus four fixed bytes, so both set with no
            // unknown fields gives 10.
            return (value.day != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(1, value.day) : 0) + (value.night != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(2, value.night) : 0) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, Alpha value) throws IOException {
            if (value.day != null) {
                ProtoAdapter.FLOAT.encodeWithTag(writer, 1, value.day);
            }
            if (value.night != null) {
                ProtoAdapter.FLOAT.encodeWithTag(writer, 2, value.night);
            }
            // Unknown fields are appended after the known ones, in the byte form they were decoded
            // in.
            writer.writeBytes(value.unknownFields());
        }

        public Alpha decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                // nextTag returns -1 at the end of this message's bytes; a tag that appears twice
                // overwrites the earlier value in the builder.
                int tag = reader.nextTag();
                if (tag == -1) {
                    break;
                }
                switch (tag) {
                    case 1:
                        builder.day(ProtoAdapter.FLOAT.decode(reader));
                        break;
                    case 2:
                        builder.night(ProtoAdapter.FLOAT.decode(reader));
                        break;
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // An unrecognized tag is read raw according to its wire encoding and kept,
                        // so it survives a decode-encode round trip.
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
            // The token from beginMessage must be passed back here to close this message's read.
            reader.endMessage(token);
            return builder.build();
        }

        /**
         * Redaction only drops unknown fields; day and night are kept as they are.
         */
        public Alpha redact(Alpha value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<Alpha, Builder> {
        public Float day;
        public Float night;

        public Builder day(Float day) {
            this.day = day;
            return this;
        }

        public Builder night(Float night) {
            this.night = night;
            return this;
        }

        /**
         * Fields never set stay null in the built message.
         */
        public Alpha build() {
            return new Alpha(this.day, this.night, super.buildUnknownFields());
        }
    }
}
