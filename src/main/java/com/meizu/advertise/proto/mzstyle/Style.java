package com.meizu.advertise.proto.mzstyle;

import com.squareup.wire.f;
import com.squareup.wire.g;
import com.squareup.wire.h;
import com.squareup.wire.l;

import java.io.IOException;

public final class Style
        extends com.squareup.wire.c<Style, Style.Builder> {

    public static final String DEFAULT_DESC = "";
    public static final f<Style> ADAPTER = new ProtoAdapter_Style();
    private static final long serialVersionUID = 0;
    /**
     * The constructor and build() never put these defaults in place of null, so a field left unset
     * stays null.
     */
    public static final Integer DEFAULT_TYPE = Integer.valueOf(0);
    public static final Boolean DEFAULT_DOWNLOAD = Boolean.valueOf(false);
    /**
     * Shares the same Integer instance as DEFAULT_TYPE, so it must stay declared after it. If it
     * were moved above, it would be read as null during static initialisation.
     */
    public static final Integer DEFAULT_LAYOUTTYPE = DEFAULT_TYPE;
    @l(a = 1, c = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer type;
    @l(a = 2, c = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean download;
    @l(a = 3, c = "com.meizu.advertise.proto.mzstyle.LabelConfig#ADAPTER")
    public final LabelConfig labelConfig;
    @l(a = 4, c = "com.meizu.advertise.proto.mzstyle.FeedAdConfig#ADAPTER")
    public final FeedAdConfig feedAdConfig;
    @l(a = 5, c = "com.meizu.advertise.proto.mzstyle.BannerConfig#ADAPTER")
    public final BannerConfig bannerConfig;
    @l(a = 6, c = "com.meizu.advertise.proto.mzstyle.InterstitialConfig#ADAPTER")
    public final InterstitialConfig interstitialConfig;
    @l(a = 7, c = "com.meizu.advertise.proto.mzstyle.SplashAdConfig#ADAPTER")
    public final SplashAdConfig splashAdConfig;
    @l(a = 8, c = "com.meizu.advertise.proto.mzstyle.HalfScreenAdConfig#ADAPTER")
    public final HalfScreenAdConfig halfScreenAdConfig;
    @l(a = 9, c = "com.meizu.advertise.proto.mzstyle.SuspensionAdConfig#ADAPTER")
    public final SuspensionAdConfig suspensionAdConfig;
    @l(a = 10, c = "com.squareup.wire.ProtoAdapter#STRING")
    public final String desc;
    @l(a = 11, c = "com.meizu.advertise.proto.mzstyle.CloseIconConfig#ADAPTER")
    public final CloseIconConfig closeIconConfig;
    @l(a = 12, c = "com.meizu.advertise.proto.mzstyle.IncentiveAdConfig#ADAPTER")
    public final IncentiveAdConfig incentiveAdConfig;
    @l(a = 13, c = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer layoutType;
    @l(a = 14, c = "com.meizu.advertise.proto.mzstyle.Color#ADAPTER")
    public final Color videoIndicatorColor;

    /**
     * Same as the full constructor, for callers that have no unknown fields to carry.
     */
    public Style(Integer type, Boolean download, LabelConfig labelConfig, FeedAdConfig feedAdConfig, BannerConfig bannerConfig, InterstitialConfig interstitialConfig, SplashAdConfig splashAdConfig, HalfScreenAdConfig halfScreenAdConfig, SuspensionAdConfig suspensionAdConfig, String desc, CloseIconConfig closeIconConfig, IncentiveAdConfig incentiveAdConfig, Integer layoutType, Color videoIndicatorColor) {
        this(type, download, labelConfig, feedAdConfig, bannerConfig, interstitialConfig, splashAdConfig, halfScreenAdConfig, suspensionAdConfig, desc, closeIconConfig, incentiveAdConfig, layoutType, videoIndicatorColor, b.f.b_4);
    }

    /**
     * Stores every argument as given, nulls included, with no checks. The unknown fields go to the
     * superclass, and equals, hashCode and encode all use them.
     */
    public Style(Integer type, Boolean download, LabelConfig labelConfig, FeedAdConfig feedAdConfig, BannerConfig bannerConfig, InterstitialConfig interstitialConfig, SplashAdConfig splashAdConfig, HalfScreenAdConfig halfScreenAdConfig, SuspensionAdConfig suspensionAdConfig, String desc, CloseIconConfig closeIconConfig, IncentiveAdConfig incentiveAdConfig, Integer layoutType, Color videoIndicatorColor, b.f unknownFields) {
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
     * The builder gets the same references, so nested messages are shared, not copied. The message
     * stays unchanged because its fields are final.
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
        // Unknown fields are carried over as well, so building again without edits keeps data this
        // class cannot parse.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Compares unknown fields and all fourteen fields, the same set hashCode uses, so equal
     * messages hash equal. Two messages with the same known fields but different unknown fields
     * are not equal.
     */
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof Style)) {
            return false;
        }
        Style style = (Style) other;
        if ((!unknownFields().equals(style.unknownFields())) || (!com.squareup.wire.a.b_2.a(this.type, style.type)) || (!com.squareup.wire.a.b_2.a(this.download, style.download)) || (!com.squareup.wire.a.b_2.a(this.labelConfig, style.labelConfig)) || (!com.squareup.wire.a.b_2.a(this.feedAdConfig, style.feedAdConfig)) || (!com.squareup.wire.a.b_2.a(this.bannerConfig, style.bannerConfig)) || (!com.squareup.wire.a.b_2.a(this.interstitialConfig, style.interstitialConfig)) || (!com.squareup.wire.a.b_2.a(this.splashAdConfig, style.splashAdConfig)) || (!com.squareup.wire.a.b_2.a(this.halfScreenAdConfig, style.halfScreenAdConfig)) || (!com.squareup.wire.a.b_2.a(this.suspensionAdConfig, style.suspensionAdConfig)) || (!com.squareup.wire.a.b_2.a(this.desc, style.desc)) || (!com.squareup.wire.a.b_2.a(this.closeIconConfig, style.closeIconConfig)) || (!com.squareup.wire.a.b_2.a(this.incentiveAdConfig, style.incentiveAdConfig)) || (!com.squareup.wire.a.b_2.a(this.layoutType, style.layoutType))) {
            return false;
        }
        return com.squareup.wire.a.b_2.a(this.videoIndicatorColor, style.videoIndicatorColor);
    }

    /**
     * The result is cached in the inherited hashCode field. This holds because every field is
     * final. A result that really is 0 is never cached and is worked out again on each call, which
     * gives the same value.
     */
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies by 37 and adds the field's hash, or 0 for null, in tag order.
            // For example, if the unknown-field hash is 0 and only type = 1 is set, this step
            // gives 1. The 13 later null fields then multiply that by 37^13, which wraps in int
            // arithmetic.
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
     * Only present fields appear, in tag order, and nothing is redacted, so desc and nested
     * messages print in full.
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
        // Every entry starts with ", ", so replacing the first two characters turns the leading ",
        // " into "Style{". With no field set the buffer is empty. StringBuilder.replace then just
        // inserts the text, so the result is "Style{}".
        return builder.replace(0, 2, "Style{").append('}').toString();
    }

    /**
     * Reads and writes Style in protobuf wire format. The whole message is treated as
     * length-delimited.
     */
    private static final class ProtoAdapter_Style
            extends f<Style> {
        ProtoAdapter_Style() {
            super(com.squareup.wire.b_2.LENGTH_DELIMITED, Style.class);
        }

        /**
         * Every term must mirror a branch in encode: the same null test, tag and adapter.
         * Otherwise the size disagrees with the bytes that encode writes.
         */
        public int encodedSize(Style style) {
            // For example, type = 5 takes 2 bytes: one for the key of tag 1 and one for the varint
            // 5. A negative int32 takes 10 bytes for its varint.
            int typeSize = style.type != null ? f.INT32.encodedSizeWithTag(1, style.type) : 0;
            int downloadSize = style.download != null ? f.BOOL.encodedSizeWithTag(2, style.download) : 0;
            int labelConfigSize = style.labelConfig != null ? LabelConfig.ADAPTER.encodedSizeWithTag(3, style.labelConfig) : 0;
            int feedAdConfigSize = style.feedAdConfig != null ? FeedAdConfig.ADAPTER.encodedSizeWithTag(4, style.feedAdConfig) : 0;
            int bannerConfigSize = style.bannerConfig != null ? BannerConfig.ADAPTER.encodedSizeWithTag(5, style.bannerConfig) : 0;
            int interstitialConfigSize = style.interstitialConfig != null ? InterstitialConfig.ADAPTER.encodedSizeWithTag(6, style.interstitialConfig) : 0;
            int splashAdConfigSize = style.splashAdConfig != null ? SplashAdConfig.ADAPTER.encodedSizeWithTag(7, style.splashAdConfig) : 0;
            int halfScreenAdConfigSize = style.halfScreenAdConfig != null ? HalfScreenAdConfig.ADAPTER.encodedSizeWithTag(8, style.halfScreenAdConfig) : 0;
            int suspensionAdConfigSize = style.suspensionAdConfig != null ? SuspensionAdConfig.ADAPTER.encodedSizeWithTag(9, style.suspensionAdConfig) : 0;
            int descSize = style.desc != null ? f.STRING.encodedSizeWithTag(10, style.desc) : 0;
            int closeIconConfigSize = style.closeIconConfig != null ? CloseIconConfig.ADAPTER.encodedSizeWithTag(11, style.closeIconConfig) : 0;
            int incentiveAdConfigSize = style.incentiveAdConfig != null ? IncentiveAdConfig.ADAPTER.encodedSizeWithTag(12, style.incentiveAdConfig) : 0;
            int layoutTypeSize = style.layoutType != null ? f.INT32.encodedSizeWithTag(13, style.layoutType) : 0;
            int videoIndicatorColorSize = style.videoIndicatorColor != null ? Color.ADAPTER.encodedSizeWithTag(14, style.videoIndicatorColor) : 0;
            // Unknown fields are counted too, because encode writes them back.
            return typeSize + downloadSize + labelConfigSize + feedAdConfigSize + bannerConfigSize + interstitialConfigSize + splashAdConfigSize + halfScreenAdConfigSize + suspensionAdConfigSize + descSize + closeIconConfigSize + incentiveAdConfigSize + layoutTypeSize + videoIndicatorColorSize + style.unknownFields().g();
        }

        /**
         * Writes present fields in ascending tag order and skips nulls. The order must stay in
         * step with encodedSize.
         */
        public void encode(h writer, Style style)
                throws IOException {
            if (style.type != null) {
                f.INT32.encodeWithTag(writer, 1, style.type);
            }
            if (style.download != null) {
                f.BOOL.encodeWithTag(writer, 2, style.download);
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
                f.STRING.encodeWithTag(writer, 10, style.desc);
            }
            if (style.closeIconConfig != null) {
                CloseIconConfig.ADAPTER.encodeWithTag(writer, 11, style.closeIconConfig);
            }
            if (style.incentiveAdConfig != null) {
                IncentiveAdConfig.ADAPTER.encodeWithTag(writer, 12, style.incentiveAdConfig);
            }
            if (style.layoutType != null) {
                f.INT32.encodeWithTag(writer, 13, style.layoutType);
            }
            if (style.videoIndicatorColor != null) {
                Color.ADAPTER.encodeWithTag(writer, 14, style.videoIndicatorColor);
            }
            // Unknown fields are written last, after all known tags, so fields this class does not
            // know survive a decode and encode round trip.
            writer.a(style.unknownFields());
        }

        /**
         * Builds the message from whatever tags arrive, in any order. When a tag is seen twice,
         * the last value wins. For nested messages the later one replaces the earlier one and is
         * not merged with it. Absent tags leave their fields null.
         */
        public Style decode(g reader)
                throws IOException {
            Style.Builder builder = new Style.Builder();
            // This token must be handed back to reader.a after the loop, once every field has been
            // read.
            long token = reader.a();
            for (; ; ) {
                int tag = reader.b();
                // -1 ends the loop. Anything else is handled below, even tags this class does not
                // know.
                if (tag == -1) {
                    break;
                }
                switch (tag) {
                    // Unknown tags are kept with the encoding read from the input, not thrown
                    // away, so re-encoding can write them unchanged.
                    default:
                        com.squareup.wire.b_2 fieldEncoding = reader.c();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.a().decode(reader));
                        break;
                    case 1:
                        builder.type(f.INT32.decode(reader));
                        break;
                    case 2:
                        builder.download(f.BOOL.decode(reader));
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
                        builder.desc(f.STRING.decode(reader));
                        break;
                    case 11:
                        builder.closeIconConfig(CloseIconConfig.ADAPTER.decode(reader));
                        break;
                    case 12:
                        builder.incentiveAdConfig(IncentiveAdConfig.ADAPTER.decode(reader));
                        break;
                    case 13:
                        builder.layoutType(f.INT32.decode(reader));
                        break;
                    case 14:
                        builder.videoIndicatorColor(Color.ADAPTER.decode(reader));
                        break;
                }
            }
            reader.a(token);
            return builder.build();
        }

        /**
         * Works on a new builder, so the given message is left unchanged. Only message-typed
         * fields are passed down for redaction. type, download, desc and layoutType keep their
         * values as they are.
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
            // Unknown fields are dropped in the redacted copy, so it keeps no data that was never
            // passed through redaction.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable holder with public fields. The setters return the builder for chaining and accept
     * null, which marks a field as absent.
     */
    public static final class Builder
            extends com.squareup.wire.c.a_2<Style, Builder> {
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

        public Builder bannerConfig(BannerConfig bannerConfig) {
            this.bannerConfig = bannerConfig;
            return this;
        }

        /**
         * Any field may be null, and no field is required, so build() never rejects a builder. An
         * empty builder gives a message with every field absent.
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

        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public Builder videoIndicatorColor(Color videoIndicatorColor) {
            this.videoIndicatorColor = videoIndicatorColor;
            return this;
        }
    }
}
