/*
 * Holds a protobuf message made of five optional nested messages (alpha, size, defaultImage,
 * filterColor, margin) and a boolean clickable flag, serialised with the Wire library. The nested
 * adapter writes each non-null field through its own type's ADAPTER in tag order 1 to 6, then
 * appends any unknown fields kept from decoding. Decoding walks the tags into a Builder and calls
 * build once the message ends. Equality and hashing delegate to the nested types' own equals and
 * hashCode. Redaction recurses into each nested message before dropping unknown fields.
 */
package com.meizu.advertise.proto.mzstyle;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;

public final class ImageConfig extends com.squareup.wire.Message<ImageConfig, ImageConfig.Builder> {
    public static final ProtoAdapter<ImageConfig> ADAPTER = new ProtoAdapter_ImageConfig();

    private static final long serialVersionUID = 0L;

    public static final Boolean DEFAULT_CLICKABLE = false;

    /**
     * Tag 1 is handled by Alpha.ADAPTER. Null means the field is absent, and encode, hashCode and
     * toString then skip it, as they do for every field below.
     */
    @WireField(
            tag = 1,
            adapter = "com.meizu.advertise.proto.mzstyle.Alpha#ADAPTER"
    )
    public final Alpha alpha;

    @WireField(
            tag = 2,
            adapter = "com.meizu.advertise.proto.mzstyle.Size#ADAPTER"
    )
    public final Size size;

    @WireField(
            tag = 3,
            adapter = "com.meizu.advertise.proto.mzstyle.Background#ADAPTER"
    )
    public final Background defaultImage;

    @WireField(
            tag = 4,
            adapter = "com.meizu.advertise.proto.mzstyle.Color#ADAPTER"
    )
    public final Color filterColor;

    @WireField(
            tag = 5,
            adapter = "com.meizu.advertise.proto.mzstyle.Margin#ADAPTER"
    )
    public final Margin margin;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean clickable;

    public ImageConfig(Alpha alpha, Size size, Background defaultImage, Color filterColor, Margin margin, Boolean clickable) {
        // An empty ByteString means a message built this way carries no unknown fields.
        this(alpha, size, defaultImage, filterColor, margin, clickable, okio.ByteString.EMPTY);
    }

    public ImageConfig(Alpha alpha, Size size, Background defaultImage, Color filterColor, Margin margin, Boolean clickable, okio.ByteString byteString) {
        super(ADAPTER, byteString);
        this.alpha = alpha;
        this.size = size;
        this.defaultImage = defaultImage;
        this.filterColor = filterColor;
        this.margin = margin;
        this.clickable = clickable;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.alpha = this.alpha;
        builder.size = this.size;
        builder.defaultImage = this.defaultImage;
        builder.filterColor = this.filterColor;
        builder.margin = this.margin;
        builder.clickable = this.clickable;
        // Copying the unknown fields lets build() reproduce a message equal to this one.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ImageConfig)) return false;
        ImageConfig o = (ImageConfig) other;
        // Unknown fields are compared first, then each field in declaration order. Internal.equals
        // handles nulls on either side, so a field that is null in both messages counts as equal.
        return unknownFields().equals(o.unknownFields())
                && com.squareup.wire.internal.Internal.equals(alpha, o.alpha)
                && com.squareup.wire.internal.Internal.equals(size, o.size)
                && com.squareup.wire.internal.Internal.equals(defaultImage, o.defaultImage)
                && com.squareup.wire.internal.Internal.equals(filterColor, o.filterColor)
                && com.squareup.wire.internal.Internal.equals(margin, o.margin)
                && com.squareup.wire.internal.Internal.equals(clickable, o.clickable);
    }

    public int hashCode() {
        // The running value is multiplied by 37 before each field is added, and a null field adds
        // 0. For example, with only clickable=true set and unknown-field hash u, the result is
        // u·37^6 plus 1231, with int overflow. Reordering these lines changes every hash. As with
        // other messages, a cached zero means not yet computed.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (alpha != null ? alpha.hashCode() : 0);
            result = result * 37 + (size != null ? size.hashCode() : 0);
            result = result * 37 + (defaultImage != null ? defaultImage.hashCode() : 0);
            result = result * 37 + (filterColor != null ? filterColor.hashCode() : 0);
            result = result * 37 + (margin != null ? margin.hashCode() : 0);
            result = result * 37 + (clickable != null ? clickable.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (alpha != null) builder.append(", alpha=").append(alpha);
        if (size != null) builder.append(", size=").append(size);
        if (defaultImage != null) builder.append(", defaultImage=").append(defaultImage);
        if (filterColor != null) builder.append(", filterColor=").append(filterColor);
        if (margin != null) builder.append(", margin=").append(margin);
        if (clickable != null) builder.append(", clickable=").append(clickable);
        // Replacing the first two characters turns the leading ", " of the first present field
        // into the class name; with no fields set, the output is ImageConfig{}.
        return builder.replace(0, 2, "ImageConfig{").append('}').toString();
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<ImageConfig, Builder> {
        public Alpha alpha;

        public Size size;

        public Background defaultImage;

        public Color filterColor;

        public Margin margin;

        public Boolean clickable;

        public Builder alpha(Alpha alpha) {
            this.alpha = alpha;
            return this;
        }

        public Builder size(Size size) {
            this.size = size;
            return this;
        }

        public Builder defaultImage(Background defaultImage) {
            this.defaultImage = defaultImage;
            return this;
        }

        public Builder filterColor(Color filterColor) {
            this.filterColor = filterColor;
            return this;
        }

        public Builder margin(Margin margin) {
            this.margin = margin;
            return this;
        }

        public Builder clickable(Boolean clickable) {
            this.clickable = clickable;
            return this;
        }

        public ImageConfig build() {
            // buildUnknownFields gathers whatever was added through addUnknownField or
            // addUnknownFields, which includes the bytes copied by newBuilder.
            return new ImageConfig(alpha, size, defaultImage, filterColor, margin, clickable, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_ImageConfig extends ProtoAdapter<ImageConfig> {
        ProtoAdapter_ImageConfig() {
            super(com.squareup.wire.FieldEncoding.LENGTH_DELIMITED, ImageConfig.class);
        }

        public int encodedSize(ImageConfig value) {
            // Each nested size comes from that type's encodedSizeWithTag, which counts the field's
            // key and encoded body. This sum must mirror encode field for field, or any length
            // prefix written from it would not match the bytes.
            return (value.alpha != null ? Alpha.ADAPTER.encodedSizeWithTag(1, value.alpha) : 0)
                    + (value.size != null ? Size.ADAPTER.encodedSizeWithTag(2, value.size) : 0)
                    + (value.defaultImage != null ? Background.ADAPTER.encodedSizeWithTag(3, value.defaultImage) : 0)
                    + (value.filterColor != null ? Color.ADAPTER.encodedSizeWithTag(4, value.filterColor) : 0)
                    + (value.margin != null ? Margin.ADAPTER.encodedSizeWithTag(5, value.margin) : 0)
                    + (value.clickable != null ? ProtoAdapter.BOOL.encodedSizeWithTag(6, value.clickable) : 0)
                    + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, ImageConfig value) throws IOException {
            if (value.alpha != null) Alpha.ADAPTER.encodeWithTag(writer, 1, value.alpha);
            if (value.size != null) Size.ADAPTER.encodeWithTag(writer, 2, value.size);
            if (value.defaultImage != null) Background.ADAPTER.encodeWithTag(writer, 3, value.defaultImage);
            if (value.filterColor != null) Color.ADAPTER.encodeWithTag(writer, 4, value.filterColor);
            if (value.margin != null) Margin.ADAPTER.encodeWithTag(writer, 5, value.margin);
            if (value.clickable != null) ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.clickable);
            // Unknown fields are always appended after the known ones, whatever their position was
            // in the decoded input.
            writer.writeBytes(value.unknownFields());
        }

        public ImageConfig decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            int tag;
            // Each setter simply overwrites its field, so if a nested tag appears twice, the later
            // submessage replaces the earlier one instead of being merged with it. A tag that
            // never appears leaves its field null.
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1:
                        builder.alpha(Alpha.ADAPTER.decode(reader));
                        break;
                    case 2:
                        builder.size(Size.ADAPTER.decode(reader));
                        break;
                    case 3:
                        builder.defaultImage(Background.ADAPTER.decode(reader));
                        break;
                    case 4:
                        builder.filterColor(Color.ADAPTER.decode(reader));
                        break;
                    case 5:
                        builder.margin(Margin.ADAPTER.decode(reader));
                        break;
                    case 6:
                        builder.clickable(ProtoAdapter.BOOL.decode(reader));
                        break;
                    default:
                        // An unrecognised tag is read with the raw adapter for its wire encoding
                        // and stored, so it survives a decode and re-encode round trip.
                        com.squareup.wire.FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        public ImageConfig redact(ImageConfig value) {
            Builder builder = value.newBuilder();
            // The builder comes from newBuilder, so the original value is left untouched. Each
            // non-null nested message is replaced by its adapter's redacted copy, and clickable is
            // a plain Boolean that stays as it is.
            if (builder.alpha != null) builder.alpha = Alpha.ADAPTER.redact(builder.alpha);
            if (builder.size != null) builder.size = Size.ADAPTER.redact(builder.size);
            if (builder.defaultImage != null) builder.defaultImage = Background.ADAPTER.redact(builder.defaultImage);
            if (builder.filterColor != null) builder.filterColor = Color.ADAPTER.redact(builder.filterColor);
            if (builder.margin != null) builder.margin = Margin.ADAPTER.redact(builder.margin);
            // Unknown fields are dropped only at this level; any nested message handles its own
            // through the redact call above.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
