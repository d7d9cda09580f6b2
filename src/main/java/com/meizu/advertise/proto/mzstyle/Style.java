/*
 * Defines one immutable Wire protobuf message with fourteen optional fields, numbered 1 to 14.
 * Some are scalars and some are nested messages, and each is null when unset; bytes for fields
 * this class does not know are kept as they came. Instances come from the nested Builder, either
 * set up by callers or filled tag by tag in ProtoAdapter_Style.decode, which then calls build. The
 * same adapter writes a message out: encodedSize reports the length and encode writes the bytes,
 * and both must test the same fields for null so the two agree. newBuilder copies a message back
 * into a Builder, and redact takes that path to produce a scrubbed copy.
 */
package com.meizu.advertise.proto.mzstyle;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;

public final class Style
        extends com.squareup.wire.Message<Style, Style.Builder> {

    /**
     * The DEFAULT_ constants are only exposed as values. Neither decode nor build substitutes
     * them, so a field absent from the input stays null rather than taking its default.
     */
    public static final String DEFAULT_DESC = "";
    /**
     * This is the single codec for the type. Both constructors hand it to Message, so
     * serialization of any Style goes through ProtoAdapter_Style.
     */
    public static final ProtoAdapter<Style> ADAPTER = new ProtoAdapter_Style();
    /**
     * Fixes the Java serialization id, so serialized instances stay readable when the class
     * changes.
     */
    private static final long serialVersionUID = 0;
    public static final Integer DEFAULT_TYPE = Integer.valueOf(0);
    public static final Boolean DEFAULT_DOWNLOAD = Boolean.valueOf(false);
    /**
     * Reads DEFAULT_TYPE, so editing that initializer also changes this default; both are 0 now.
     * It must stay declared after DEFAULT_TYPE, because static fields initialize in text order.
     */
    public static final Integer DEFAULT_LAYOUTTYPE = DEFAULT_TYPE;
    /**
     * The tag in each annotation is the field number on the wire. It must match the literal
     * numbers used in encodedSize, encode and decode, and the adapter string names the codec for
     * that field.
     */
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer type;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean download;
    @WireField(tag = 3, adapter = "com.meizu.advertise.proto.mzstyle.LabelConfig#ADAPTER")
    public final LabelConfig labelConfig;
    @WireField(tag = 4, adapter = "com.meizu.advertise.proto.mzstyle.FeedAdConfig#ADAPTER")
    public final FeedAdConfig feedAdConfig;
    @WireField(tag = 5, adapter = "com.meizu.advertise.proto.mzstyle.BannerConfig#ADAPTER")
    public final BannerConfig bannerConfig;
    @WireField(tag = 6, adapter = "com.meizu.advertise.proto.mzstyle.InterstitialConfig#ADAPTER")
    public final InterstitialConfig interstitialConfig;
    @WireField(tag = 7, adapter = "com.meizu.advertise.proto.mzstyle.SplashAdConfig#ADAPTER")
    public final SplashAdConfig splashAdConfig;
    @WireField(tag = 8, adapter = "com.meizu.advertise.proto.mzstyle.HalfScreenAdConfig#ADAPTER")
    public final HalfScreenAdConfig halfScreenAdConfig;
    @WireField(tag = 9, adapter = "com.meizu.advertise.proto.mzstyle.SuspensionAdConfig#ADAPTER")
    public final SuspensionAdConfig suspensionAdConfig;
    @WireField(tag = 10, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String desc;
    @WireField(tag = 11, adapter = "com.meizu.advertise.proto.mzstyle.CloseIconConfig#ADAPTER")
    public final CloseIconConfig closeIconConfig;
    @WireField(tag = 12, adapter = "com.meizu.advertise.proto.mzstyle.IncentiveAdConfig#ADAPTER")
    public final IncentiveAdConfig incentiveAdConfig;
    /**
     * Tag 13 is distinct from type at tag 1, even though both default to 0, so the two are encoded
     * and decoded independently.
     */
    @WireField(tag = 13, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer layoutType;
    @WireField(tag = 14, adapter = "com.meizu.advertise.proto.mzstyle.Color#ADAPTER")
    public final Color videoIndicatorColor;

    /**
     * Used when no foreign bytes need to be kept; passes ByteString.EMPTY as the unknown fields.
     */
    public Style(Integer type, Boolean download, LabelConfig labelConfig, FeedAdConfig feedAdConfig, BannerConfig bannerConfig, InterstitialConfig interstitialConfig, SplashAdConfig splashAdConfig, HalfScreenAdConfig halfScreenAdConfig, SuspensionAdConfig suspensionAdConfig, String desc, CloseIconConfig closeIconConfig, IncentiveAdConfig incentiveAdConfig, Integer layoutType, Color videoIndicatorColor) {
        this(type, download, labelConfig, feedAdConfig, bannerConfig, interstitialConfig, splashAdConfig, halfScreenAdConfig, suspensionAdConfig, desc, closeIconConfig, incentiveAdConfig, layoutType, videoIndicatorColor, okio.ByteString.EMPTY);
    }

    /**
     * Performs no validation. Each argument is stored as given, and null simply means the field is
     * absent and will be skipped when encoding.
     */
    public Style(Integer type, Boolean download, LabelConfig labelConfig, FeedAdConfig feedAdConfig, BannerConfig bannerConfig, InterstitialConfig interstitialConfig, SplashAdConfig splashAdConfig, HalfScreenAdConfig halfScreenAdConfig, SuspensionAdConfig suspensionAdConfig, String desc, CloseIconConfig closeIconConfig, IncentiveAdConfig incentiveAdConfig, Integer layoutType, Color videoIndicatorColor, okio.ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.type = type;
        this.download = download;
        this.labelConfig = labelConfig;
        this.feedAdConfig = feedAdConfig;
        this.bannerConfig = bannerConfig;
        this.interstitialConfig = interstitialConfig;
        this.splashAdConfig = splashAdConfig;
        this.halfScreenAdConfig = halfScreenAdConfig;
        this.suspensionAdConfig = suspensionAdConfig;
        this.desc = desc;
        this.closeIconConfig = closeIconConfig;
        this.incentiveAdConfig = incentiveAdConfig;
        this.layoutType = layoutType;
        this.videoIndicatorColor = videoIndicatorColor;
    }

    /**
     * Copies every field reference and the unknown-field bytes into a fresh Builder. Builder
     * setters reassign references rather than mutate, so edits there never change this message.
     * Carrying the unknown fields over lets a decode, edit, build cycle keep bytes this class
     * cannot interpret.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.type = this.type;
        builder.download = this.download;
        builder.labelConfig = this.labelConfig;
        builder.feedAdConfig = this.feedAdConfig;
        builder.bannerConfig = this.bannerConfig;
        builder.interstitialConfig = this.interstitialConfig;
        builder.splashAdConfig = this.splashAdConfig;
        builder.halfScreenAdConfig = this.halfScreenAdConfig;
        builder.suspensionAdConfig = this.suspensionAdConfig;
        builder.desc = this.desc;
        builder.closeIconConfig = this.closeIconConfig;
        builder.incentiveAdConfig = this.incentiveAdConfig;
        builder.layoutType = this.layoutType;
        builder.videoIndicatorColor = this.videoIndicatorColor;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Two messages are equal only when every known field and the raw unknown-field bytes match.
     * Fields are compared through Wire's Internal.equals.
     */
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof Style)) {
            return false;
        }
        Style style = (Style) other;
        // Unknown fields are compared first. Two messages with identical known fields still differ
        // if one of them carries extra unrecognized bytes.
        if ((!unknownFields().equals(style.unknownFields())) || (!com.squareup.wire.internal.Internal.equals(this.type, style.type)) || (!com.squareup.wire.internal.Internal.equals(this.download, style.download)) || (!com.squareup.wire.internal.Internal.equals(this.labelConfig, style.labelConfig)) || (!com.squareup.wire.internal.Internal.equals(this.feedAdConfig, style.feedAdConfig)) || (!com.squareup.wire.internal.Internal.equals(this.bannerConfig, style.bannerConfig)) || (!com.squareup.wire.internal.Internal.equals(this.interstitialConfig, style.interstitialConfig)) || (!com.squareup.wire.internal.Internal.equals(this.splashAdConfig, style.splashAdConfig)) || (!com.squareup.wire.internal.Internal.equals(this.halfScreenAdConfig, style.halfScreenAdConfig)) || (!com.squareup.wire.internal.Internal.equals(this.suspensionAdConfig, style.suspensionAdConfig)) || (!com.squareup.wire.internal.Internal.equals(this.desc, style.desc)) || (!com.squareup.wire.internal.Internal.equals(this.closeIconConfig, style.closeIconConfig)) || (!com.squareup.wire.internal.Internal.equals(this.incentiveAdConfig, style.incentiveAdConfig)) || (!com.squareup.wire.internal.Internal.equals(this.layoutType, style.layoutType))) {
            return false;
        }
        return com.squareup.wire.internal.Internal.equals(this.videoIndicatorColor, style.videoIndicatorColor);
    }

    /**
     * The result is cached in the hashCode field inherited from Message, with 0 meaning not yet
     * computed. Caching is valid because every field is final. If the mix itself comes out as 0,
     * it is simply recomputed on each call with the same answer.
     */
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies by 37 before adding the next field, so order matters and a null
            // field adds 0. For example, with unknown-field hash h and only type set to 5, this
            // line gives h*37+5. Each of the thirteen later null fields then multiplies by 37,
            // giving (h*37+5)*37^13, which wraps in int arithmetic.
            result = result * 37 + (this.type != null ? this.type.hashCode() : 0);
            result = result * 37 + (this.download != null ? this.download.hashCode() : 0);
            result = result * 37 + (this.labelConfig != null ? this.labelConfig.hashCode() : 0);
            result = result * 37 + (this.feedAdConfig != null ? this.feedAdConfig.hashCode() : 0);
            result = result * 37 + (this.bannerConfig != null ? this.bannerConfig.hashCode() : 0);
            result = result * 37 + (this.interstitialConfig != null ? this.interstitialConfig.hashCode() : 0);
            result = result * 37 + (this.splashAdConfig != null ? this.splashAdConfig.hashCode() : 0);
            result = result * 37 + (this.halfScreenAdConfig != null ? this.halfScreenAdConfig.hashCode() : 0);
            result = result * 37 + (this.suspensionAdConfig != null ? this.suspensionAdConfig.hashCode() : 0);
            result = result * 37 + (this.desc != null ? this.desc.hashCode() : 0);
            result = result * 37 + (this.closeIconConfig != null ? this.closeIconConfig.hashCode() : 0);
            result = result * 37 + (this.incentiveAdConfig != null ? this.incentiveAdConfig.hashCode() : 0);
            result = result * 37 + (this.layoutType != null ? this.layoutType.hashCode() : 0);
            result = result * 37 + (this.videoIndicatorColor != null ? this.videoIndicatorColor.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    /**
     * Only non-null fields are listed, each prefixed with a comma and space. The prefix of the
     * first field is swapped out at the end.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.type != null) {
            builder.append(", type=").append(this.type);
        }
        if (this.download != null) {
            builder.append(", download=").append(this.download);
        }
        if (this.labelConfig != null) {
            builder.append(", labelConfig=").append(this.labelConfig);
        }
        if (this.feedAdConfig != null) {
            builder.append(", feedAdConfig=").append(this.feedAdConfig);
        }
        if (this.bannerConfig != null) {
            builder.append(", bannerConfig=").append(this.bannerConfig);
        }
        if (this.interstitialConfig != null) {
            builder.append(", interstitialConfig=").append(this.interstitialConfig);
        }
        if (this.splashAdConfig != null) {
            builder.append(", splashAdConfig=").append(this.splashAdConfig);
        }
        if (this.halfScreenAdConfig != null) {
            builder.append(", halfScreenAdConfig=").append(this.halfScreenAdConfig);
        }
        if (this.suspensionAdConfig != null) {
            builder.append(", suspensionAdConfig=").append(this.suspensionAdConfig);
        }
        if (this.desc != null) {
            builder.append(", desc=").append(this.desc);
        }
        if (this.closeIconConfig != null) {
            builder.append(", closeIconConfig=").append(this.closeIconConfig);
        }
        if (this.incentiveAdConfig != null) {
            builder.append(", incentiveAdConfig=").append(this.incentiveAdConfig);
        }
        if (this.layoutType != null) {
            builder.append(", layoutType=").append(this.layoutType);
        }
        if (this.videoIndicatorColor != null) {
            builder.append(", videoIndicatorColor=").append(this.videoIndicatorColor);
        }
        // Replacing the first two characters turns the leading comma and space into the class
        // prefix. With only type=1 set, ", type=1" becomes "Style{type=1}". With every field null
        // the buffer is empty; StringBuilder.replace clamps the end to the length, so the result
        // is "Style{}".
        return builder.replace(0, 2, "Style{").append('}').toString();
    }

    /**
     * Converts Style to and from protobuf bytes and produces redacted copies. encodedSize and
     * encode must stay in step field for field, and decode must recognise the same tag numbers.
     */
    private static final class ProtoAdapter_Style
            extends ProtoAdapter<Style> {
        ProtoAdapter_Style() {
            // LENGTH_DELIMITED is the wire type used when a Style is embedded in another message:
            // its bytes are written with a length prefix.
            super(com.squareup.wire.FieldEncoding.LENGTH_DELIMITED, Style.class);
        }

        /**
         * Sums the tag-plus-value size of every non-null field, with absent fields counting 0. It
         * then adds the raw unknown bytes, which encode writes verbatim. Any field added to encode
         * must be added here too, or the length written ahead of an embedded Style would be wrong.
         */
        public int encodedSize(Style style) {
            int typeSize = style.type != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, style.type) : 0;
            int downloadSize = style.download != null ? ProtoAdapter.BOOL.encodedSizeWithTag(2, style.download) : 0;
            int labelConfigSize = style.labelConfig != null ? LabelConfig.ADAPTER.encodedSizeWithTag(3, style.labelConfig) : 0;
            int feedAdConfigSize = style.feedAdConfig != null ? FeedAdConfig.ADAPTER.encodedSizeWithTag(4, style.feedAdConfig) : 0;
            int bannerConfigSize = style.bannerConfig != null ? BannerConfig.ADAPTER.encodedSizeWithTag(5, style.bannerConfig) : 0;
            int interstitialConfigSize = style.interstitialConfig != null ? InterstitialConfig.ADAPTER.encodedSizeWithTag(6, style.interstitialConfig) : 0;
            int splashAdConfigSize = style.splashAdConfig != null ? SplashAdConfig.ADAPTER.encodedSizeWithTag(7, style.splashAdConfig) : 0;
            int halfScreenAdConfigSize = style.halfScreenAdConfig != null ? HalfScreenAdConfig.ADAPTER.encodedSizeWithTag(8, style.halfScreenAdConfig) : 0;
            int suspensionAdConfigSize = style.suspensionAdConfig != null ? SuspensionAdConfig.ADAPTER.encodedSizeWithTag(9, style.suspensionAdConfig) : 0;
            int descSize = style.desc != null ? ProtoAdapter.STRING.encodedSizeWithTag(10, style.desc) : 0;
            int closeIconConfigSize = style.closeIconConfig != null ? CloseIconConfig.ADAPTER.encodedSizeWithTag(11, style.closeIconConfig) : 0;
            int incentiveAdConfigSize = style.incentiveAdConfig != null ? IncentiveAdConfig.ADAPTER.encodedSizeWithTag(12, style.incentiveAdConfig) : 0;
            int layoutTypeSize = style.layoutType != null ? ProtoAdapter.INT32.encodedSizeWithTag(13, style.layoutType) : 0;
            int videoIndicatorColorSize = style.videoIndicatorColor != null ? Color.ADAPTER.encodedSizeWithTag(14, style.videoIndicatorColor) : 0;
            return typeSize + downloadSize + labelConfigSize + feedAdConfigSize + bannerConfigSize + interstitialConfigSize + splashAdConfigSize + halfScreenAdConfigSize + suspensionAdConfigSize + descSize + closeIconConfigSize + incentiveAdConfigSize + layoutTypeSize + videoIndicatorColorSize + style.unknownFields().size();
        }

        /**
         * Writes the present fields in ascending tag order, skipping nulls. Nested messages are
         * written by their own adapters with their tag numbers.
         */
        public void encode(ProtoWriter writer, Style style)
                throws IOException {
            if (style.type != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, style.type);
            }
            if (style.download != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 2, style.download);
            }
            if (style.labelConfig != null) {
                LabelConfig.ADAPTER.encodeWithTag(writer, 3, style.labelConfig);
            }
            if (style.feedAdConfig != null) {
                FeedAdConfig.ADAPTER.encodeWithTag(writer, 4, style.feedAdConfig);
            }
            if (style.bannerConfig != null) {
                BannerConfig.ADAPTER.encodeWithTag(writer, 5, style.bannerConfig);
            }
            if (style.interstitialConfig != null) {
                InterstitialConfig.ADAPTER.encodeWithTag(writer, 6, style.interstitialConfig);
            }
            if (style.splashAdConfig != null) {
                SplashAdConfig.ADAPTER.encodeWithTag(writer, 7, style.splashAdConfig);
            }
            if (style.halfScreenAdConfig != null) {
                HalfScreenAdConfig.ADAPTER.encodeWithTag(writer, 8, style.halfScreenAdConfig);
            }
            if (style.suspensionAdConfig != null) {
                SuspensionAdConfig.ADAPTER.encodeWithTag(writer, 9, style.suspensionAdConfig);
            }
            if (style.desc != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 10, style.desc);
            }
            if (style.closeIconConfig != null) {
                CloseIconConfig.ADAPTER.encodeWithTag(writer, 11, style.closeIconConfig);
            }
            if (style.incentiveAdConfig != null) {
                IncentiveAdConfig.ADAPTER.encodeWithTag(writer, 12, style.incentiveAdConfig);
            }
            if (style.layoutType != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 13, style.layoutType);
            }
            if (style.videoIndicatorColor != null) {
                Color.ADAPTER.encodeWithTag(writer, 14, style.videoIndicatorColor);
            }
            // Unknown fields go last and unchanged, so bytes from tags this class does not know
            // survive a decode and encode round trip.
            writer.writeBytes(style.unknownFields());
        }

        /**
         * beginMessage returns a token marking this message's bounds. nextTag is read until it
         * reports the end, and endMessage is then called with the same token to confirm the whole
         * message was consumed.
         */
        public Style decode(ProtoReader reader)
                throws IOException {
            Style.Builder builder = new Style.Builder();
            long token = reader.beginMessage();
            for (; ; ) {
                int tag = reader.nextTag();
                // A tag of -1 means the bytes belonging to this message are used up, not the whole
                // input.
                if (tag == -1) {
                    break;
                }
                switch (tag) {
                    // Placing default first does not change which case a tag matches. Any tag
                    // outside 1 to 14 is read with the raw adapter for its wire encoding and
                    // stored with that encoding, so encode can re-emit it as it was.
                    default:
                        com.squareup.wire.FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                    case 1:
                        // Each case calls a setter that replaces any earlier value. If a tag
                        // appears twice, the last occurrence wins, and this holds for the nested
                        // messages as well: their values are replaced, not merged.
                        builder.type(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.download(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 3:
                        builder.labelConfig(LabelConfig.ADAPTER.decode(reader));
                        break;
                    case 4:
                        builder.feedAdConfig(FeedAdConfig.ADAPTER.decode(reader));
                        break;
                    case 5:
                        builder.bannerConfig(BannerConfig.ADAPTER.decode(reader));
                        break;
                    case 6:
                        builder.interstitialConfig(InterstitialConfig.ADAPTER.decode(reader));
                        break;
                    case 7:
                        builder.splashAdConfig(SplashAdConfig.ADAPTER.decode(reader));
                        break;
                    case 8:
                        builder.halfScreenAdConfig(HalfScreenAdConfig.ADAPTER.decode(reader));
                        break;
                    case 9:
                        builder.suspensionAdConfig(SuspensionAdConfig.ADAPTER.decode(reader));
                        break;
                    case 10:
                        builder.desc(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 11:
                        builder.closeIconConfig(CloseIconConfig.ADAPTER.decode(reader));
                        break;
                    case 12:
                        builder.incentiveAdConfig(IncentiveAdConfig.ADAPTER.decode(reader));
                        break;
                    case 13:
                        builder.layoutType(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 14:
                        builder.videoIndicatorColor(Color.ADAPTER.decode(reader));
                        break;
                }
            }
            // Must receive the token from beginMessage. Skipping this call would leave the reader
            // positioned inside this message.
            reader.endMessage(token);
            // No field is required. Anything absent from the input is null in the result.
            return builder.build();
        }

        /**
         * Works on a copy made by newBuilder, so the input message is untouched. The scalars type,
         * download, desc and layoutType are kept as they are, while each non-null nested message
         * is replaced by its own adapter's redacted copy.
         */
        public Style redact(Style style) {
            Style.Builder builder = style.newBuilder();
            if (builder.labelConfig != null) {
                builder.labelConfig = LabelConfig.ADAPTER.redact(builder.labelConfig);
            }
            if (builder.feedAdConfig != null) {
                builder.feedAdConfig = FeedAdConfig.ADAPTER.redact(builder.feedAdConfig);
            }
            if (builder.bannerConfig != null) {
                builder.bannerConfig = BannerConfig.ADAPTER.redact(builder.bannerConfig);
            }
            if (builder.interstitialConfig != null) {
                builder.interstitialConfig = InterstitialConfig.ADAPTER.redact(builder.interstitialConfig);
            }
            if (builder.splashAdConfig != null) {
                builder.splashAdConfig = SplashAdConfig.ADAPTER.redact(builder.splashAdConfig);
            }
            if (builder.halfScreenAdConfig != null) {
                builder.halfScreenAdConfig = HalfScreenAdConfig.ADAPTER.redact(builder.halfScreenAdConfig);
            }
            if (builder.suspensionAdConfig != null) {
                builder.suspensionAdConfig = SuspensionAdConfig.ADAPTER.redact(builder.suspensionAdConfig);
            }
            if (builder.closeIconConfig != null) {
                builder.closeIconConfig = CloseIconConfig.ADAPTER.redact(builder.closeIconConfig);
            }
            if (builder.incentiveAdConfig != null) {
                builder.incentiveAdConfig = IncentiveAdConfig.ADAPTER.redact(builder.incentiveAdConfig);
            }
            if (builder.videoIndicatorColor != null) {
                builder.videoIndicatorColor = Color.ADAPTER.redact(builder.videoIndicatorColor);
            }
            // Unknown fields are dropped, since nothing here can tell what they hold.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * The mutable counterpart of Style. Its fields are public, so they can be set directly, as
     * redact does, or through the chaining setters. Nothing is checked until build, and even build
     * accepts any mix of nulls.
     */
    public static final class Builder
            extends com.squareup.wire.Message.Builder<Style, Builder> {
        public BannerConfig bannerConfig;
        public CloseIconConfig closeIconConfig;
        public String desc;
        public Boolean download;
        public FeedAdConfig feedAdConfig;
        public HalfScreenAdConfig halfScreenAdConfig;
        public IncentiveAdConfig incentiveAdConfig;
        public InterstitialConfig interstitialConfig;
        public LabelConfig labelConfig;
        public Integer layoutType;
        public SplashAdConfig splashAdConfig;
        public SuspensionAdConfig suspensionAdConfig;
        public Integer type;
        public Color videoIndicatorColor;

        /**
         * Each setter assigns the field and returns this so calls can chain. Passing null clears
         * the field, and the field will then be left out when encoding.
         */
        public Builder bannerConfig(BannerConfig bannerConfig) {
            this.bannerConfig = bannerConfig;
            return this;
        }

        /**
         * Each call creates a new Style from the current field values and the unknown fields
         * collected so far. The builder stays usable afterwards, and later changes do not affect
         * messages already built.
         */
        public Style build() {
            return new Style(this.type, this.download, this.labelConfig, this.feedAdConfig, this.bannerConfig, this.interstitialConfig, this.splashAdConfig, this.halfScreenAdConfig, this.suspensionAdConfig, this.desc, this.closeIconConfig, this.incentiveAdConfig, this.layoutType, this.videoIndicatorColor, super.buildUnknownFields());
        }

        public Builder closeIconConfig(CloseIconConfig closeIconConfig) {
            this.closeIconConfig = closeIconConfig;
            return this;
        }

        public Builder desc(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder download(Boolean download) {
            this.download = download;
            return this;
        }

        public Builder feedAdConfig(FeedAdConfig feedAdConfig) {
            this.feedAdConfig = feedAdConfig;
            return this;
        }

        public Builder halfScreenAdConfig(HalfScreenAdConfig halfScreenAdConfig) {
            this.halfScreenAdConfig = halfScreenAdConfig;
            return this;
        }

        public Builder incentiveAdConfig(IncentiveAdConfig incentiveAdConfig) {
            this.incentiveAdConfig = incentiveAdConfig;
            return this;
        }

        public Builder interstitialConfig(InterstitialConfig interstitialConfig) {
            this.interstitialConfig = interstitialConfig;
            return this;
        }

        public Builder labelConfig(LabelConfig labelConfig) {
            this.labelConfig = labelConfig;
            return this;
        }

        public Builder layoutType(Integer layoutType) {
            this.layoutType = layoutType;
            return this;
        }

        public Builder splashAdConfig(SplashAdConfig splashAdConfig) {
            this.splashAdConfig = splashAdConfig;
            return this;
        }

        public Builder suspensionAdConfig(SuspensionAdConfig suspensionAdConfig) {
            this.suspensionAdConfig = suspensionAdConfig;
            return this;
        }

        /**
         * Sets tag 1 only. layoutType is a separate field and is not touched by this setter.
         */
        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        /**
         * Takes a whole Color message. It is stored by reference and later encoded at tag 14 by
         * Color's adapter.
         */
        public Builder videoIndicatorColor(Color videoIndicatorColor) {
            this.videoIndicatorColor = videoIndicatorColor;
            return this;
        }
    }
}
