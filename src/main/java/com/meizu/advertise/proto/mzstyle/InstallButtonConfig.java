/*
 * Holds styling for an install button as an immutable Wire protobuf message with twelve optional
 * fields: nested messages for alpha, several colours, background, size and margin, plus two
 * strings, a float and an int. Instances come from the nested Builder or from the nested
 * ProtoAdapter, whose decode fills a Builder tag by tag and then calls build. newBuilder copies an
 * instance back into a Builder, and redact works on that copy. encodedSize and encode visit the
 * fields in the same tag order, 1 to 12, and then add the kept unknown-field bytes, so the two
 * methods must stay in step.
 */
package com.meizu.advertise.proto.mzstyle;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;

public final class InstallButtonConfig extends com.squareup.wire.Message<InstallButtonConfig, InstallButtonConfig.Builder> {
    /**
     * Codec handed to the superclass by every instance; the tag numbers it reads and writes must
     * match the WireField annotations on the fields below.
     */
    public static final ProtoAdapter<InstallButtonConfig> ADAPTER = new ProtoAdapter_InstallButtonConfig();
    public static final String DEFAULT_FONTFAMILY = "";
    public static final String DEFAULT_STROKECAP = "";
    public static final Float DEFAULT_TEXTSIZE = Float.valueOf(0.0f);
    public static final Integer DEFAULT_TEXTUNIT = 0;
    private static final long serialVersionUID = 0;
    /**
     * Fields are declared in name order, not tag order; the tag in each annotation decides the
     * wire layout and must equal the number used for that field in encodedSize, encode and decode.
     * Any field may be null, meaning it is absent on the wire.
     */
    @WireField(tag = 1, adapter = "com.meizu.advertise.proto.mzstyle.Alpha#ADAPTER")
    public final Alpha alpha;
    @WireField(tag = 3, adapter = "com.meizu.advertise.proto.mzstyle.Background#ADAPTER")
    public final Background background;
    @WireField(tag = 11, adapter = "com.meizu.advertise.proto.mzstyle.Color#ADAPTER")
    public final Color downloadIconColor;
    @WireField(tag = 10, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String fontFamily;
    @WireField(tag = 5, adapter = "com.meizu.advertise.proto.mzstyle.Color#ADAPTER")
    public final Color indicatorBgColor;
    @WireField(tag = 4, adapter = "com.meizu.advertise.proto.mzstyle.Color#ADAPTER")
    public final Color indicatorColor;
    @WireField(tag = 12, adapter = "com.meizu.advertise.proto.mzstyle.Margin#ADAPTER")
    public final Margin margin;
    @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String strokeCap;
    @WireField(tag = 7, adapter = "com.meizu.advertise.proto.mzstyle.Size#ADAPTER")
    public final Size size;
    @WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#FLOAT")
    public final Float textSize;
    @WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer textUnit;
    @WireField(tag = 2, adapter = "com.meizu.advertise.proto.mzstyle.Color#ADAPTER")
    public final Color textColor;

    /**
     * Form for building from code: it passes an empty unknown-field set, so the result carries
     * only the twelve known fields.
     */
    public InstallButtonConfig(Alpha alpha, Color textColor, Background background, Color indicatorColor,
            Color indicatorBgColor, String strokeCap, Size size, Float textSize, Integer textUnit, String fontFamily,
            Color downloadIconColor, Margin margin) {
        this(alpha, textColor, background, indicatorColor, indicatorBgColor, strokeCap, size, textSize, textUnit, fontFamily, downloadIconColor, margin, okio.ByteString.EMPTY);
    }

    /**
     * Stores each argument as given, with no null check and no substitution of a DEFAULT_
     * constant, so an absent field stays null; parameters follow tag order rather than field
     * declaration order. Keeping unknownFields lets bytes for tags this class does not know
     * survive a later encode.
     */
    public InstallButtonConfig(Alpha alpha, Color textColor, Background background, Color indicatorColor,
            Color indicatorBgColor, String strokeCap, Size size, Float textSize, Integer textUnit, String fontFamily,
            Color downloadIconColor, Margin margin, okio.ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.alpha = alpha;
        this.textColor = textColor;
        this.background = background;
        this.indicatorColor = indicatorColor;
        this.indicatorBgColor = indicatorBgColor;
        this.strokeCap = strokeCap;
        this.size = size;
        this.textSize = textSize;
        this.textUnit = textUnit;
        this.fontFamily = fontFamily;
        this.downloadIconColor = downloadIconColor;
        this.margin = margin;
    }

    /**
     * Copies all twelve fields and the unknown-field bytes into a fresh Builder, so calling build
     * on it unchanged yields an equal instance; nested message references are shared, not
     * deep-copied.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.alpha = this.alpha;
        builder.textColor = this.textColor;
        builder.background = this.background;
        builder.indicatorColor = this.indicatorColor;
        builder.indicatorBgColor = this.indicatorBgColor;
        builder.strokeCap = this.strokeCap;
        builder.size = this.size;
        builder.textSize = this.textSize;
        builder.textUnit = this.textUnit;
        builder.fontFamily = this.fontFamily;
        builder.downloadIconColor = this.downloadIconColor;
        builder.margin = this.margin;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Two configs are equal only when their unknown-field bytes and all twelve fields match;
     * Internal.equals is used so that fields which may be null can be compared. Because unknown
     * fields are compared first, two messages that differ only in unrecognised tags are not equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof InstallButtonConfig)) {
            return false;
        }
        InstallButtonConfig install = (InstallButtonConfig) obj;
        if (!unknownFields().equals(install.unknownFields()) || !com.squareup.wire.internal.Internal.equals(this.alpha, install.alpha) || !com.squareup.wire.internal.Internal.equals(this.textColor, install.textColor) || !com.squareup.wire.internal.Internal.equals(this.background, install.background) || !com.squareup.wire.internal.Internal.equals(this.indicatorColor, install.indicatorColor) || !com.squareup.wire.internal.Internal.equals(this.indicatorBgColor, install.indicatorBgColor) || !com.squareup.wire.internal.Internal.equals(this.strokeCap, install.strokeCap) || !com.squareup.wire.internal.Internal.equals(this.size, install.size) || !com.squareup.wire.internal.Internal.equals(this.textSize, install.textSize) || !com.squareup.wire.internal.Internal.equals(this.textUnit, install.textUnit) || !com.squareup.wire.internal.Internal.equals(this.fontFamily, install.fontFamily) || !com.squareup.wire.internal.Internal.equals(this.downloadIconColor, install.downloadIconColor) || !com.squareup.wire.internal.Internal.equals(this.margin, install.margin)) {
            return false;
        }
        return true;
    }

    /**
     * Caches the result in the inherited hashCode field and treats 0 as not yet computed, so a
     * config whose hash really comes out as 0 is recomputed on each call, giving the same value
     * each time because the fields are final.
     */
    @Override
    public int hashCode() {
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // Polynomial hash with multiplier 37: start from the unknown-field hash, then for each
        // field in tag order add its hash (0 when null) and multiply by 37 before the next field.
        // Example: with unknown-field hash h0 and only margin set, hashing to m, the result is
        // h0·37^12 + m, with int overflow wrapping.
        int hashCode = unknownFields().hashCode() * 37;
        hashCode = (hashCode + (this.alpha != null ? this.alpha.hashCode() : 0)) * 37;
        hashCode = (hashCode + (this.textColor != null ? this.textColor.hashCode() : 0)) * 37;
        hashCode = (hashCode + (this.background != null ? this.background.hashCode() : 0)) * 37;
        hashCode = (hashCode + (this.indicatorColor != null ? this.indicatorColor.hashCode() : 0)) * 37;
        hashCode = (hashCode + (this.indicatorBgColor != null ? this.indicatorBgColor.hashCode() : 0)) * 37;
        hashCode = (hashCode + (this.strokeCap != null ? this.strokeCap.hashCode() : 0)) * 37;
        hashCode = (hashCode + (this.size != null ? this.size.hashCode() : 0)) * 37;
        hashCode = (hashCode + (this.textSize != null ? this.textSize.hashCode() : 0)) * 37;
        hashCode = (hashCode + (this.textUnit != null ? this.textUnit.hashCode() : 0)) * 37;
        hashCode = (hashCode + (this.fontFamily != null ? this.fontFamily.hashCode() : 0)) * 37;
        hashCode = (hashCode + (this.downloadIconColor != null ? this.downloadIconColor.hashCode() : 0)) * 37;
        i = hashCode + (this.margin != null ? this.margin.hashCode() : 0);
        this.hashCode = i;
        return i;
    }

    /**
     * Lists only the non-null fields, in tag order, each entry starting with ", ".
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        if (this.alpha != null) {
            stringBuilder.append(", alpha=").append(this.alpha);
        }
        if (this.textColor != null) {
            stringBuilder.append(", textColor=").append(this.textColor);
        }
        if (this.background != null) {
            stringBuilder.append(", background=").append(this.background);
        }
        if (this.indicatorColor != null) {
            stringBuilder.append(", indicatorColor=").append(this.indicatorColor);
        }
        if (this.indicatorBgColor != null) {
            stringBuilder.append(", indicatorBgColor=").append(this.indicatorBgColor);
        }
        if (this.strokeCap != null) {
            stringBuilder.append(", strokeCap=").append(this.strokeCap);
        }
        if (this.size != null) {
            stringBuilder.append(", size=").append(this.size);
        }
        if (this.textSize != null) {
            stringBuilder.append(", textSize=").append(this.textSize);
        }
        if (this.textUnit != null) {
            stringBuilder.append(", textUnit=").append(this.textUnit);
        }
        if (this.fontFamily != null) {
            stringBuilder.append(", fontFamily=").append(this.fontFamily);
        }
        if (this.downloadIconColor != null) {
            stringBuilder.append(", downloadIconColor=").append(this.downloadIconColor);
        }
        if (this.margin != null) {
            stringBuilder.append(", margin=").append(this.margin);
        }
        // Replaces the leading ", " of the first entry with the type name and brace. With only
        // textUnit 3 set, ", textUnit=3" becomes "InstallButtonConfig{textUnit=3}"; with no field
        // set, the replace on the empty builder just inserts the prefix, giving
        // "InstallButtonConfig{}".
        return stringBuilder.replace(0, 2, "InstallButtonConfig{").append('}').toString();
    }

    /**
     * Declares LENGTH_DELIMITED because when this message is embedded in another it is written as
     * a length-prefixed run of bytes.
     */
    private static final class ProtoAdapter_InstallButtonConfig extends ProtoAdapter<InstallButtonConfig> {
        ProtoAdapter_InstallButtonConfig() {
            super(com.squareup.wire.FieldEncoding.LENGTH_DELIMITED, InstallButtonConfig.class);
        }

        /**
         * Sums the tagged size of each non-null field plus the raw unknown-field bytes. encode
         * writes exactly these pieces, so the two must agree, or the length prefix written for
         * this message when nested would be wrong. Example: textSize alone is one key byte plus
         * four fixed bytes, 5; textUnit 5 alone is one key byte plus one varint byte, 2, while a
         * negative textUnit takes a ten-byte varint, 11.
         */
        @Override
        public int encodedSize(InstallButtonConfig install) {
            int i;
            int i2 = 0;
            if (install.alpha != null) {
                i = Alpha.ADAPTER.encodedSizeWithTag(1, install.alpha);
            } else {
                i = 0;
            }
            if (install.textColor != null) {
                i = Color.ADAPTER.encodedSizeWithTag(2, install.textColor) + i;
            }
            if (install.background != null) {
                i += Background.ADAPTER.encodedSizeWithTag(3, install.background);
            }
            if (install.indicatorColor != null) {
                i += Color.ADAPTER.encodedSizeWithTag(4, install.indicatorColor);
            }
            if (install.indicatorBgColor != null) {
                i += Color.ADAPTER.encodedSizeWithTag(5, install.indicatorBgColor);
            }
            if (install.strokeCap != null) {
                i += ProtoAdapter.STRING.encodedSizeWithTag(6, install.strokeCap);
            }
            if (install.size != null) {
                i += Size.ADAPTER.encodedSizeWithTag(7, install.size);
            }
            if (install.textSize != null) {
                i += ProtoAdapter.FLOAT.encodedSizeWithTag(8, install.textSize);
            }
            if (install.textUnit != null) {
                i += ProtoAdapter.INT32.encodedSizeWithTag(9, install.textUnit);
            }
            if (install.fontFamily != null) {
                i += ProtoAdapter.STRING.encodedSizeWithTag(10, install.fontFamily);
            }
            if (install.downloadIconColor != null) {
                i += Color.ADAPTER.encodedSizeWithTag(11, install.downloadIconColor);
            }
            if (install.margin != null) {
                i2 = Margin.ADAPTER.encodedSizeWithTag(12, install.margin);
            }
            return (i + i2) + install.unknownFields().size();
        }

        /**
         * Writes the fields in ascending tag order, skipping nulls so that absent fields take no
         * bytes, then copies the unknown-field bytes unchanged at the end, so decoding and
         * re-encoding keeps tags this class does not know.
         */
        @Override
        public void encode(ProtoWriter writer, InstallButtonConfig install) throws IOException {
            if (install.alpha != null) {
                Alpha.ADAPTER.encodeWithTag(writer, 1, install.alpha);
            }
            if (install.textColor != null) {
                Color.ADAPTER.encodeWithTag(writer, 2, install.textColor);
            }
            if (install.background != null) {
                Background.ADAPTER.encodeWithTag(writer, 3, install.background);
            }
            if (install.indicatorColor != null) {
                Color.ADAPTER.encodeWithTag(writer, 4, install.indicatorColor);
            }
            if (install.indicatorBgColor != null) {
                Color.ADAPTER.encodeWithTag(writer, 5, install.indicatorBgColor);
            }
            if (install.strokeCap != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 6, install.strokeCap);
            }
            if (install.size != null) {
                Size.ADAPTER.encodeWithTag(writer, 7, install.size);
            }
            if (install.textSize != null) {
                ProtoAdapter.FLOAT.encodeWithTag(writer, 8, install.textSize);
            }
            if (install.textUnit != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 9, install.textUnit);
            }
            if (install.fontFamily != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 10, install.fontFamily);
            }
            if (install.downloadIconColor != null) {
                Color.ADAPTER.encodeWithTag(writer, 11, install.downloadIconColor);
            }
            if (install.margin != null) {
                Margin.ADAPTER.encodeWithTag(writer, 12, install.margin);
            }
            writer.writeBytes(install.unknownFields());
        }

        /**
         * Reads tags until nextTag returns -1 at the end of the message; endMessage then closes
         * the region opened by beginMessage, and the Builder is built. A tag that appears twice
         * keeps only its last value, because each setter replaces the field.
         */
        @Override
        public InstallButtonConfig decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }
                switch (tag) {
                    case 1:
                        builder.alpha(Alpha.ADAPTER.decode(reader));
                        break;
                    case 2:
                        builder.textColor(Color.ADAPTER.decode(reader));
                        break;
                    case 3:
                        builder.background(Background.ADAPTER.decode(reader));
                        break;
                    case 4:
                        builder.indicatorColor(Color.ADAPTER.decode(reader));
                        break;
                    case 5:
                        builder.indicatorBgColor(Color.ADAPTER.decode(reader));
                        break;
                    case 6:
                        builder.strokeCap(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 7:
                        builder.size(Size.ADAPTER.decode(reader));
                        break;
                    case 8:
                        builder.textSize(ProtoAdapter.FLOAT.decode(reader));
                        break;
                    case 9:
                        builder.textUnit(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 10:
                        builder.fontFamily(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 11:
                        builder.downloadIconColor(Color.ADAPTER.decode(reader));
                        break;
                    case 12:
                        builder.margin(Margin.ADAPTER.decode(reader));
                        break;
                    // Tags outside 1 to 12 are read with the raw adapter for their wire encoding
                    // and stored as unknown fields, so they are kept and written back out by
                    // encode.
                    default:
                        com.squareup.wire.FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
        }

        /**
         * Starts from a copy made by newBuilder and replaces each non-null nested message with its
         * own adapter's redacted form. strokeCap, fontFamily, textSize and textUnit are left
         * unchanged, and all unknown-field bytes are dropped before building.
         */
        @Override
        public InstallButtonConfig redact(InstallButtonConfig install) {
            Builder builder = install.newBuilder();
            if (builder.alpha != null) {
                builder.alpha = Alpha.ADAPTER.redact(builder.alpha);
            }
            if (builder.textColor != null) {
                builder.textColor = Color.ADAPTER.redact(builder.textColor);
            }
            if (builder.background != null) {
                builder.background = Background.ADAPTER.redact(builder.background);
            }
            if (builder.indicatorColor != null) {
                builder.indicatorColor = Color.ADAPTER.redact(builder.indicatorColor);
            }
            if (builder.indicatorBgColor != null) {
                builder.indicatorBgColor = Color.ADAPTER.redact(builder.indicatorBgColor);
            }
            if (builder.size != null) {
                builder.size = Size.ADAPTER.redact(builder.size);
            }
            if (builder.downloadIconColor != null) {
                builder.downloadIconColor = Color.ADAPTER.redact(builder.downloadIconColor);
            }
            if (builder.margin != null) {
                builder.margin = Margin.ADAPTER.redact(builder.margin);
            }
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable counterpart used by decode, newBuilder and callers. Each setter stores its argument
     * as given, null included, so passing null clears a field, and returns this so calls can be
     * chained.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<InstallButtonConfig, Builder> {
        public Alpha alpha;
        public Background background;
        public Color downloadIconColor;
        public String fontFamily;
        public Color indicatorBgColor;
        public Color indicatorColor;
        public Margin margin;
        public Size size;
        public String strokeCap;
        public Color textColor;
        public Float textSize;
        public Integer textUnit;

        public Builder alpha(Alpha alpha) {
            this.alpha = alpha;
            return this;
        }

        public Builder textColor(Color textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder background(Background background) {
            this.background = background;
            return this;
        }

        public Builder indicatorColor(Color indicatorColor) {
            this.indicatorColor = indicatorColor;
            return this;
        }

        public Builder indicatorBgColor(Color indicatorBgColor) {
            this.indicatorBgColor = indicatorBgColor;
            return this;
        }

        public Builder strokeCap(String strokeCap) {
            this.strokeCap = strokeCap;
            return this;
        }

        public Builder size(Size size) {
            this.size = size;
            return this;
        }

        public Builder textSize(Float textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder textUnit(Integer textUnit) {
            this.textUnit = textUnit;
            return this;
        }

        public Builder fontFamily(String fontFamily) {
            this.fontFamily = fontFamily;
            return this;
        }

        public Builder downloadIconColor(Color downloadIconColor) {
            this.downloadIconColor = downloadIconColor;
            return this;
        }

        public Builder margin(Margin margin) {
            this.margin = margin;
            return this;
        }

        /**
         * Creates the immutable message from the current fields plus any unknown fields added
         * through addUnknownField or addUnknownFields, passed in tag order to the full
         * constructor.
         */
        @Override
        public InstallButtonConfig build() {
            return new InstallButtonConfig(this.alpha, this.textColor, this.background, this.indicatorColor, this.indicatorBgColor, this.strokeCap, this.size, this.textSize, this.textUnit, this.fontFamily, this.downloadIconColor, this.margin, super.buildUnknownFields());
        }
    }
}
