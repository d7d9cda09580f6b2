/*
 * Holds one set of feed-ad layout settings as a Wire protocol buffer message whose fields are
 * final: twenty-two optional fields, each nullable, made up of nested config messages, integer
 * spacings and boolean show flags. Instances are made through Builder, either by hand or by
 * ProtoAdapter_FeedAdConfig.decode, which reads tagged fields off a ProtoReader and hands each one
 * to a setter before calling build. The same adapter, shared as ADAPTER, measures an instance and
 * writes it back out in ascending tag order, and redact strips the nested content. Tags this type
 * does not declare are kept as raw bytes when read; newBuilder carries them over, equals and
 * hashCode compare them, and encode writes them back.
 */
package com.meizu.advertise.proto.mzstyle;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;

/**
 * Extends Wire's Message, which holds the unknown bytes behind unknownFields() and the transient
 * hashCode field cached below. Every field is public and final and is set once in the full
 * constructor, and null means the field was absent.
 */
public final class FeedAdConfig extends com.squareup.wire.Message<FeedAdConfig, FeedAdConfig.Builder> {
    /**
     * A single codec shared by every instance and handed to the Message superclass in the full
     * constructor; decoding, sizing, writing and redacting this type all go through it.
     */
    public static final ProtoAdapter<FeedAdConfig> ADAPTER = new ProtoAdapter_FeedAdConfig();
    /**
     * Default values for the integer and boolean fields. Decode and build leave an absent field
     * null rather than filling in these values, so code that reads a field must handle null or
     * fall back to the matching constant itself.
     */
    public static final Integer DEFAULT_THREEIMAGESPACE = 0;
    public static final Integer DEFAULT_SEARCHDIRECTINTERVAL = 0;
    public static final Boolean DEFAULT_BLOCKTITLESHOW = false;
    public static final Boolean DEFAULT_SUBTITLESHOW = false;
    public static final Boolean DEFAULT_FUNCTIONBUTTONSHOW = false;
    public static final Boolean DEFAULT_INSTALLBUTTONSHOW = false;
    public static final Integer DEFAULT_SCREENHORIZONTALGAP = 0;
    private static final long serialVersionUID = 0;
    @WireField(tag = 14, adapter = "com.meizu.advertise.proto.mzstyle.Alpha#ADAPTER")
    public final Alpha blockBackgroundSolidAlpha;
    @WireField(tag = 15, adapter = "com.meizu.advertise.proto.mzstyle.Alpha#ADAPTER")
    public final Alpha blockBackgroundStrokeAlpha;
    /**
     * The boolean flags at tags 18 to 21 are nullable. Null means absent and is not written, while
     * false is a present value that is encoded and takes bytes on the wire.
     */
    @WireField(tag = 18, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean blockTitleShow;
    @WireField(tag = 8, adapter = "com.meizu.advertise.proto.mzstyle.FunctionButtonConfig#ADAPTER")
    public final FunctionButtonConfig functionButtonConfig;
    @WireField(tag = 20, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean functionButtonShow;
    @WireField(tag = 3, adapter = "com.meizu.advertise.proto.mzstyle.ImageConfig#ADAPTER")
    public final ImageConfig iconConfig;
    @WireField(tag = 4, adapter = "com.meizu.advertise.proto.mzstyle.ImageConfig#ADAPTER")
    public final ImageConfig imageConfig;
    @WireField(tag = 6, adapter = "com.meizu.advertise.proto.mzstyle.InstallButtonConfig#ADAPTER")
    public final InstallButtonConfig installButtonConfig;
    @WireField(tag = 21, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean installButtonShow;
    @WireField(tag = 7, adapter = "com.meizu.advertise.proto.mzstyle.TextConfig#ADAPTER")
    public final TextConfig installTextConfig;
    @WireField(tag = 9, adapter = "com.meizu.advertise.proto.mzstyle.Padding#ADAPTER")
    public final Padding landscapePadding;
    @WireField(tag = 1, adapter = "com.meizu.advertise.proto.mzstyle.Padding#ADAPTER")
    public final Padding padding;
    /**
     * The integer fields at tags 10, 12 and 22 use INT32 varint encoding. A value from 0 to 127
     * takes one byte, and a negative value takes ten.
     */
    @WireField(tag = 22, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer screenHorizontalGap;
    @WireField(tag = 12, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer searchDirectInterval;
    @WireField(tag = 19, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean subtitleShow;
    @WireField(tag = 5, adapter = "com.meizu.advertise.proto.mzstyle.TextConfig#ADAPTER")
    public final TextConfig subTitleConfig;
    @WireField(tag = 10, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer threeImageSpace;
    @WireField(tag = 2, adapter = "com.meizu.advertise.proto.mzstyle.TextConfig#ADAPTER")
    public final TextConfig titleConfig;
    @WireField(tag = 11, adapter = "com.meizu.advertise.proto.mzstyle.DownloadIconConfig#ADAPTER")
    public final DownloadIconConfig downloadIconConfig;
    @WireField(tag = 13, adapter = "com.meizu.advertise.proto.mzstyle.Background#ADAPTER")
    public final Background blockBackgroundColor;
    @WireField(tag = 16, adapter = "com.meizu.advertise.proto.mzstyle.TextConfig#ADAPTER")
    public final TextConfig blockTitleTextConfig;
    /**
     * Tags 2, 5, 7, 16 and 17 all share the TextConfig codec, so only the tag number separates
     * them on the wire. Swapping tags between these fields would still decode without error but
     * would put each text style in the wrong field.
     */
    @WireField(tag = 17, adapter = "com.meizu.advertise.proto.mzstyle.TextConfig#ADAPTER")
    public final TextConfig descConfig;

    /**
     * Convenience form. It delegates to the full constructor and supplies okio.ByteString.EMPTY as the
     * unknown-field value.
     */
    public FeedAdConfig(final Padding padding, final TextConfig titleConfig, final ImageConfig iconConfig, final ImageConfig imageConfig, final TextConfig subTitleConfig, final InstallButtonConfig installButtonConfig, final TextConfig installTextConfig, final FunctionButtonConfig functionButtonConfig, final Padding landscapePadding, final Integer threeImageSpace, final DownloadIconConfig downloadIconConfig, final Integer searchDirectInterval, final Background blockBackgroundColor, final Alpha blockBackgroundSolidAlpha, final Alpha blockBackgroundStrokeAlpha, final TextConfig blockTitleTextConfig, final TextConfig descConfig, final Boolean blockTitleShow, final Boolean subtitleShow, final Boolean functionButtonShow, final Boolean installButtonShow, final Integer screenHorizontalGap) {
        // The arguments must stay in the full constructor's parameter order. Several neighbouring
        // parameters share a type (TextConfig, ImageConfig, Padding, Integer, Boolean), so
        // swapping two of them would still compile.
        this(padding, titleConfig, iconConfig, imageConfig, subTitleConfig, installButtonConfig, installTextConfig, functionButtonConfig, landscapePadding, threeImageSpace, downloadIconConfig, searchDirectInterval, blockBackgroundColor, blockBackgroundSolidAlpha, blockBackgroundStrokeAlpha, blockTitleTextConfig, descConfig, blockTitleShow, subtitleShow, functionButtonShow, installButtonShow, screenHorizontalGap, okio.ByteString.EMPTY);
    }

    /**
     * Stores each argument by reference, with no null checks and no copying, so any of the
     * twenty-two fields may be null. unknownFields holds the raw bytes of tags this type does not
     * declare and is passed up to the superclass.
     */
    public FeedAdConfig(final Padding padding, final TextConfig titleConfig, final ImageConfig iconConfig, final ImageConfig imageConfig, final TextConfig subTitleConfig, final InstallButtonConfig installButtonConfig, final TextConfig installTextConfig, final FunctionButtonConfig functionButtonConfig, final Padding landscapePadding, final Integer threeImageSpace, final DownloadIconConfig downloadIconConfig, final Integer searchDirectInterval, final Background blockBackgroundColor, final Alpha blockBackgroundSolidAlpha, final Alpha blockBackgroundStrokeAlpha, final TextConfig blockTitleTextConfig, final TextConfig descConfig, final Boolean blockTitleShow, final Boolean subtitleShow, final Boolean functionButtonShow, final Boolean installButtonShow, final Integer screenHorizontalGap, final okio.ByteString unknownFields) {
        // The superclass call must come first in Java. It records the adapter and the unknown
        // bytes that unknownFields(), equals and hashCode rely on.
        super(FeedAdConfig.ADAPTER, unknownFields);
        this.padding = padding;
        this.titleConfig = titleConfig;
        this.iconConfig = iconConfig;
        this.imageConfig = imageConfig;
        this.subTitleConfig = subTitleConfig;
        this.installButtonConfig = installButtonConfig;
        this.installTextConfig = installTextConfig;
        this.functionButtonConfig = functionButtonConfig;
        this.landscapePadding = landscapePadding;
        this.threeImageSpace = threeImageSpace;
        this.downloadIconConfig = downloadIconConfig;
        this.searchDirectInterval = searchDirectInterval;
        this.blockBackgroundColor = blockBackgroundColor;
        this.blockBackgroundSolidAlpha = blockBackgroundSolidAlpha;
        this.blockBackgroundStrokeAlpha = blockBackgroundStrokeAlpha;
        this.blockTitleTextConfig = blockTitleTextConfig;
        this.descConfig = descConfig;
        this.blockTitleShow = blockTitleShow;
        this.subtitleShow = subtitleShow;
        this.functionButtonShow = functionButtonShow;
        this.installButtonShow = installButtonShow;
        this.screenHorizontalGap = screenHorizontalGap;
    }

    @Override
    public Builder newBuilder() {
        final Builder builder = new Builder();
        builder.padding = this.padding;
        builder.titleConfig = this.titleConfig;
        builder.iconConfig = this.iconConfig;
        builder.imageConfig = this.imageConfig;
        builder.subTitleConfig = this.subTitleConfig;
        builder.installButtonConfig = this.installButtonConfig;
        builder.installTextConfig = this.installTextConfig;
        builder.functionButtonConfig = this.functionButtonConfig;
        builder.landscapePadding = this.landscapePadding;
        builder.threeImageSpace = this.threeImageSpace;
        builder.downloadIconConfig = this.downloadIconConfig;
        builder.searchDirectInterval = this.searchDirectInterval;
        builder.blockBackgroundColor = this.blockBackgroundColor;
        builder.blockBackgroundSolidAlpha = this.blockBackgroundSolidAlpha;
        builder.blockBackgroundStrokeAlpha = this.blockBackgroundStrokeAlpha;
        builder.blockTitleTextConfig = this.blockTitleTextConfig;
        builder.descConfig = this.descConfig;
        builder.blockTitleShow = this.blockTitleShow;
        builder.subtitleShow = this.subtitleShow;
        builder.functionButtonShow = this.functionButtonShow;
        builder.installButtonShow = this.installButtonShow;
        builder.screenHorizontalGap = this.screenHorizontalGap;
        // Without this step, a message rebuilt from the builder would lose any unrecognised tags
        // that were read in, and re-encoding it would drop them.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(o instanceof FeedAdConfig)) {
            return false;
        }
        final FeedAdConfig feedAdConfig = (FeedAdConfig)o;
        return this.unknownFields().equals(feedAdConfig.unknownFields()) && com.squareup.wire.internal.Internal.equals(this.padding, feedAdConfig.padding) && com.squareup.wire.internal.Internal.equals(this.titleConfig, feedAdConfig.titleConfig) && com.squareup.wire.internal.Internal.equals(this.iconConfig, feedAdConfig.iconConfig) && com.squareup.wire.internal.Internal.equals(this.imageConfig, feedAdConfig.imageConfig) && com.squareup.wire.internal.Internal.equals(this.subTitleConfig, feedAdConfig.subTitleConfig) && com.squareup.wire.internal.Internal.equals(this.installButtonConfig, feedAdConfig.installButtonConfig) && com.squareup.wire.internal.Internal.equals(this.installTextConfig, feedAdConfig.installTextConfig) && com.squareup.wire.internal.Internal.equals(this.functionButtonConfig, feedAdConfig.functionButtonConfig) && com.squareup.wire.internal.Internal.equals(this.landscapePadding, feedAdConfig.landscapePadding) && com.squareup.wire.internal.Internal.equals(this.threeImageSpace, feedAdConfig.threeImageSpace) && com.squareup.wire.internal.Internal.equals(this.downloadIconConfig, feedAdConfig.downloadIconConfig) && com.squareup.wire.internal.Internal.equals(this.searchDirectInterval, feedAdConfig.searchDirectInterval) && com.squareup.wire.internal.Internal.equals(this.blockBackgroundColor, feedAdConfig.blockBackgroundColor) && com.squareup.wire.internal.Internal.equals(this.blockBackgroundSolidAlpha, feedAdConfig.blockBackgroundSolidAlpha) && com.squareup.wire.internal.Internal.equals(this.blockBackgroundStrokeAlpha, feedAdConfig.blockBackgroundStrokeAlpha) && com.squareup.wire.internal.Internal.equals(this.blockTitleTextConfig, feedAdConfig.blockTitleTextConfig) && com.squareup.wire.internal.Internal.equals(this.descConfig, feedAdConfig.descConfig) && com.squareup.wire.internal.Internal.equals(this.blockTitleShow, feedAdConfig.blockTitleShow) && com.squareup.wire.internal.Internal.equals(this.subtitleShow, feedAdConfig.subtitleShow) && com.squareup.wire.internal.Internal.equals(this.functionButtonShow, feedAdConfig.functionButtonShow) && com.squareup.wire.internal.Internal.equals(this.installButtonShow, feedAdConfig.installButtonShow) && com.squareup.wire.internal.Internal.equals(this.screenHorizontalGap, feedAdConfig.screenHorizontalGap);
    }

    @Override
    public int hashCode() {
        int hashCode;
        if ((hashCode = this.hashCode) == 0) {
            int hashCode2 = 0;
            // Folds each field into a running total as total*37 + fieldHash, starting from the
            // hash of the unknown bytes and following the same field order as equals; a null field
            // adds 0. With only two terms, a start of 2 and a padding hash of 3 would give 2*37+3
            // = 77. Overflow wraps silently, as int arithmetic does.
            hashCode = (((((((((((((((((((((this.unknownFields().hashCode() * 37 + ((this.padding != null) ? this.padding.hashCode() : 0)) * 37 + ((this.titleConfig != null) ? this.titleConfig.hashCode() : 0)) * 37 + ((this.iconConfig != null) ? this.iconConfig.hashCode() : 0)) * 37 + ((this.imageConfig != null) ? this.imageConfig.hashCode() : 0)) * 37 + ((this.subTitleConfig != null) ? this.subTitleConfig.hashCode() : 0)) * 37 + ((this.installButtonConfig != null) ? this.installButtonConfig.hashCode() : 0)) * 37 + ((this.installTextConfig != null) ? this.installTextConfig.hashCode() : 0)) * 37 + ((this.functionButtonConfig != null) ? this.functionButtonConfig.hashCode() : 0)) * 37 + ((this.landscapePadding != null) ? this.landscapePadding.hashCode() : 0)) * 37 + ((this.threeImageSpace != null) ? this.threeImageSpace.hashCode() : 0)) * 37 + ((this.downloadIconConfig != null) ? this.downloadIconConfig.hashCode() : 0)) * 37 + ((this.searchDirectInterval != null) ? this.searchDirectInterval.hashCode() : 0)) * 37 + ((this.blockBackgroundColor != null) ? this.blockBackgroundColor.hashCode() : 0)) * 37 + ((this.blockBackgroundSolidAlpha != null) ? this.blockBackgroundSolidAlpha.hashCode() : 0)) * 37 + ((this.blockBackgroundStrokeAlpha != null) ? this.blockBackgroundStrokeAlpha.hashCode() : 0)) * 37 + ((this.blockTitleTextConfig != null) ? this.blockTitleTextConfig.hashCode() : 0)) * 37 + ((this.descConfig != null) ? this.descConfig.hashCode() : 0)) * 37 + ((this.blockTitleShow != null) ? this.blockTitleShow.hashCode() : 0)) * 37 + ((this.subtitleShow != null) ? this.subtitleShow.hashCode() : 0)) * 37 + ((this.functionButtonShow != null) ? this.functionButtonShow.hashCode() : 0)) * 37 + ((this.installButtonShow != null) ? this.installButtonShow.hashCode() : 0)) * 37;
            // The final multiplication by 37 sits inside the expression above, so this last
            // field's hash is added to an already-multiplied total, the same way every earlier
            // field was folded in.
            if (this.screenHorizontalGap != null) {
                hashCode2 = this.screenHorizontalGap.hashCode();
            }
            // Two threads may both compute and store the hash without synchronisation. Both
            // produce the same value, so a lost write only costs a recomputation later.
            this.hashCode = (hashCode = hashCode + hashCode2);
        }
        return hashCode;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        if (this.padding != null) {
            sb.append(", padding=").append(this.padding);
        }
        if (this.titleConfig != null) {
            sb.append(", titleConfig=").append(this.titleConfig);
        }
        if (this.iconConfig != null) {
            sb.append(", iconConfig=").append(this.iconConfig);
        }
        if (this.imageConfig != null) {
            sb.append(", imageConfig=").append(this.imageConfig);
        }
        if (this.subTitleConfig != null) {
            sb.append(", subTitleConfig=").append(this.subTitleConfig);
        }
        if (this.installButtonConfig != null) {
            sb.append(", installButtonConfig=").append(this.installButtonConfig);
        }
        if (this.installTextConfig != null) {
            sb.append(", installTextConfig=").append(this.installTextConfig);
        }
        if (this.functionButtonConfig != null) {
            sb.append(", functionButtonConfig=").append(this.functionButtonConfig);
        }
        if (this.landscapePadding != null) {
            sb.append(", landscapePadding=").append(this.landscapePadding);
        }
        if (this.threeImageSpace != null) {
            sb.append(", threeImageSpace=").append(this.threeImageSpace);
        }
        if (this.downloadIconConfig != null) {
            sb.append(", downloadIconConfig=").append(this.downloadIconConfig);
        }
        if (this.searchDirectInterval != null) {
            sb.append(", searchDirectInterval=").append(this.searchDirectInterval);
        }
        if (this.blockBackgroundColor != null) {
            sb.append(", blockBackgroundColor=").append(this.blockBackgroundColor);
        }
        if (this.blockBackgroundSolidAlpha != null) {
            sb.append(", blockBackgroundSolidAlpha=").append(this.blockBackgroundSolidAlpha);
        }
        if (this.blockBackgroundStrokeAlpha != null) {
            sb.append(", blockBackgroundStrokeAlpha=").append(this.blockBackgroundStrokeAlpha);
        }
        if (this.blockTitleTextConfig != null) {
            sb.append(", blockTitleTextConfig=").append(this.blockTitleTextConfig);
        }
        if (this.descConfig != null) {
            sb.append(", descConfig=").append(this.descConfig);
        }
        if (this.blockTitleShow != null) {
            sb.append(", blockTitleShow=").append(this.blockTitleShow);
        }
        if (this.subtitleShow != null) {
            sb.append(", subtitleShow=").append(this.subtitleShow);
        }
        if (this.functionButtonShow != null) {
            sb.append(", functionButtonShow=").append(this.functionButtonShow);
        }
        if (this.installButtonShow != null) {
            sb.append(", installButtonShow=").append(this.installButtonShow);
        }
        if (this.screenHorizontalGap != null) {
            sb.append(", screenHorizontalGap=").append(this.screenHorizontalGap);
        }
        // When every field is null the StringBuilder is empty. StringBuilder.replace clamps the
        // end index to the length, so the result is FeedAdConfig{} rather than an exception.
        return sb.replace(0, 2, "FeedAdConfig{").append('}').toString();
    }

    /**
     * A mutable holder for assembling a FeedAdConfig. Its fields are public and can be assigned
     * directly, as newBuilder and redact do, or set through setters that return this for chaining.
     * build can be called more than once, and each call makes a new message from the current
     * values.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<FeedAdConfig, Builder>
    {
        public Background blockBackgroundColor;
        public Alpha blockBackgroundSolidAlpha;
        public Alpha blockBackgroundStrokeAlpha;
        public Boolean blockTitleShow;
        public TextConfig blockTitleTextConfig;
        public TextConfig descConfig;
        public DownloadIconConfig downloadIconConfig;
        public FunctionButtonConfig functionButtonConfig;
        public Boolean functionButtonShow;
        public ImageConfig iconConfig;
        public ImageConfig imageConfig;
        public InstallButtonConfig installButtonConfig;
        public Boolean installButtonShow;
        public TextConfig installTextConfig;
        public Padding landscapePadding;
        public Padding padding;
        public Integer screenHorizontalGap;
        public Integer searchDirectInterval;
        public TextConfig subTitleConfig;
        public Boolean subtitleShow;
        public Integer threeImageSpace;
        public TextConfig titleConfig;

        /**
         * Starts with every field null, meaning absent. The explicit assignments match what Java
         * already gives reference fields by default.
         */
        public Builder() {
            this.padding = null;
            this.titleConfig = null;
            this.iconConfig = null;
            this.imageConfig = null;
            this.subTitleConfig = null;
            this.installButtonConfig = null;
            this.installTextConfig = null;
            this.functionButtonConfig = null;
            this.landscapePadding = null;
            this.threeImageSpace = null;
            this.downloadIconConfig = null;
            this.searchDirectInterval = null;
            this.blockBackgroundColor = null;
            this.blockBackgroundSolidAlpha = null;
            this.blockBackgroundStrokeAlpha = null;
            this.blockTitleTextConfig = null;
            this.descConfig = null;
            this.blockTitleShow = null;
            this.subtitleShow = null;
            this.functionButtonShow = null;
            this.installButtonShow = null;
            this.screenHorizontalGap = null;
        }

        /**
         * Each setter stores the value as given, null included, so passing null clears the field.
         * No setter validates its value.
         */
        public Builder blockBackgroundColor(final Background blockBackgroundColor) {
            this.blockBackgroundColor = blockBackgroundColor;
            return this;
        }

        public Builder blockBackgroundSolidAlpha(final Alpha blockBackgroundSolidAlpha) {
            this.blockBackgroundSolidAlpha = blockBackgroundSolidAlpha;
            return this;
        }

        public Builder blockBackgroundStrokeAlpha(final Alpha blockBackgroundStrokeAlpha) {
            this.blockBackgroundStrokeAlpha = blockBackgroundStrokeAlpha;
            return this;
        }

        /**
         * Passing Boolean.FALSE marks the flag as present, so encode will write it; only null
         * leaves it out.
         */
        public Builder blockTitleShow(final Boolean blockTitleShow) {
            this.blockTitleShow = blockTitleShow;
            return this;
        }

        public Builder blockTitleTextConfig(final TextConfig blockTitleTextConfig) {
            this.blockTitleTextConfig = blockTitleTextConfig;
            return this;
        }

        @Override
        public FeedAdConfig build() {
            return new FeedAdConfig(this.padding, this.titleConfig, this.iconConfig, this.imageConfig, this.subTitleConfig, this.installButtonConfig, this.installTextConfig, this.functionButtonConfig, this.landscapePadding, this.threeImageSpace, this.downloadIconConfig, this.searchDirectInterval, this.blockBackgroundColor, this.blockBackgroundSolidAlpha, this.blockBackgroundStrokeAlpha, this.blockTitleTextConfig, this.descConfig, this.blockTitleShow, this.subtitleShow, this.functionButtonShow, this.installButtonShow, this.screenHorizontalGap, super.buildUnknownFields());
        }

        public Builder descConfig(final TextConfig descConfig) {
            this.descConfig = descConfig;
            return this;
        }

        public Builder downloadIconConfig(final DownloadIconConfig downloadIconConfig) {
            this.downloadIconConfig = downloadIconConfig;
            return this;
        }

        public Builder functionButtonConfig(final FunctionButtonConfig functionButtonConfig) {
            this.functionButtonConfig = functionButtonConfig;
            return this;
        }

        public Builder functionButtonShow(final Boolean functionButtonShow) {
            this.functionButtonShow = functionButtonShow;
            return this;
        }

        public Builder iconConfig(final ImageConfig iconConfig) {
            this.iconConfig = iconConfig;
            return this;
        }

        public Builder imageConfig(final ImageConfig imageConfig) {
            this.imageConfig = imageConfig;
            return this;
        }

        public Builder installButtonConfig(final InstallButtonConfig installButtonConfig) {
            this.installButtonConfig = installButtonConfig;
            return this;
        }

        public Builder installButtonShow(final Boolean installButtonShow) {
            this.installButtonShow = installButtonShow;
            return this;
        }

        public Builder installTextConfig(final TextConfig installTextConfig) {
            this.installTextConfig = installTextConfig;
            return this;
        }

        public Builder landscapePadding(final Padding landscapePadding) {
            this.landscapePadding = landscapePadding;
            return this;
        }

        public Builder padding(final Padding padding) {
            this.padding = padding;
            return this;
        }

        public Builder screenHorizontalGap(final Integer screenHorizontalGap) {
            this.screenHorizontalGap = screenHorizontalGap;
            return this;
        }

        public Builder searchDirectInterval(final Integer searchDirectInterval) {
            this.searchDirectInterval = searchDirectInterval;
            return this;
        }

        public Builder subTitleConfig(final TextConfig subTitleConfig) {
            this.subTitleConfig = subTitleConfig;
            return this;
        }

        public Builder subtitleShow(final Boolean subtitleShow) {
            this.subtitleShow = subtitleShow;
            return this;
        }

        public Builder threeImageSpace(final Integer threeImageSpace) {
            this.threeImageSpace = threeImageSpace;
            return this;
        }

        public Builder titleConfig(final TextConfig titleConfig) {
            this.titleConfig = titleConfig;
            return this;
        }
    }

    /**
     * The codec for FeedAdConfig. LENGTH_DELIMITED means an embedded FeedAdConfig travels as a
     * byte length followed by its encoded fields, which is why encodedSize must agree exactly with
     * what encode writes.
     */
    private static final class ProtoAdapter_FeedAdConfig extends ProtoAdapter<FeedAdConfig> {
        ProtoAdapter_FeedAdConfig() {
            super(com.squareup.wire.FieldEncoding.LENGTH_DELIMITED, FeedAdConfig.class);
        }

        @Override
        public int encodedSize(final FeedAdConfig feedAdConfig) {
            int n;
            if (feedAdConfig.padding != null) {
                n = Padding.ADAPTER.encodedSizeWithTag(1, feedAdConfig.padding);
            } else {
                n = 0;
            }
            int n2;
            if (feedAdConfig.titleConfig != null) {
                n2 = TextConfig.ADAPTER.encodedSizeWithTag(2, feedAdConfig.titleConfig);
            } else {
                n2 = 0;
            }
            int n3;
            if (feedAdConfig.iconConfig != null) {
                n3 = ImageConfig.ADAPTER.encodedSizeWithTag(3, feedAdConfig.iconConfig);
            } else {
                n3 = 0;
            }
            int n4;
            if (feedAdConfig.imageConfig != null) {
                n4 = ImageConfig.ADAPTER.encodedSizeWithTag(4, feedAdConfig.imageConfig);
            } else {
                n4 = 0;
            }
            int n5;
            if (feedAdConfig.subTitleConfig != null) {
                n5 = TextConfig.ADAPTER.encodedSizeWithTag(5, feedAdConfig.subTitleConfig);
            } else {
                n5 = 0;
            }
            int n6;
            if (feedAdConfig.installButtonConfig != null) {
                n6 = InstallButtonConfig.ADAPTER.encodedSizeWithTag(6, feedAdConfig.installButtonConfig);
            } else {
                n6 = 0;
            }
            int n7;
            if (feedAdConfig.installTextConfig != null) {
                n7 = TextConfig.ADAPTER.encodedSizeWithTag(7, feedAdConfig.installTextConfig);
            } else {
                n7 = 0;
            }
            int n8;
            if (feedAdConfig.functionButtonConfig != null) {
                n8 = FunctionButtonConfig.ADAPTER.encodedSizeWithTag(8, feedAdConfig.functionButtonConfig);
            } else {
                n8 = 0;
            }
            int n9;
            if (feedAdConfig.landscapePadding != null) {
                n9 = Padding.ADAPTER.encodedSizeWithTag(9, feedAdConfig.landscapePadding);
            } else {
                n9 = 0;
            }
            int n10;
            if (feedAdConfig.threeImageSpace != null) {
                n10 = ProtoAdapter.INT32.encodedSizeWithTag(10, feedAdConfig.threeImageSpace);
            } else {
                n10 = 0;
            }
            int n11;
            if (feedAdConfig.downloadIconConfig != null) {
                n11 = DownloadIconConfig.ADAPTER.encodedSizeWithTag(11, feedAdConfig.downloadIconConfig);
            } else {
                n11 = 0;
            }
            int n12;
            if (feedAdConfig.searchDirectInterval != null) {
                n12 = ProtoAdapter.INT32.encodedSizeWithTag(12, feedAdConfig.searchDirectInterval);
            } else {
                n12 = 0;
            }
            int n13;
            if (feedAdConfig.blockBackgroundColor != null) {
                n13 = Background.ADAPTER.encodedSizeWithTag(13, feedAdConfig.blockBackgroundColor);
            } else {
                n13 = 0;
            }
            int n14;
            if (feedAdConfig.blockBackgroundSolidAlpha != null) {
                n14 = Alpha.ADAPTER.encodedSizeWithTag(14, feedAdConfig.blockBackgroundSolidAlpha);
            } else {
                n14 = 0;
            }
            int n15;
            if (feedAdConfig.blockBackgroundStrokeAlpha != null) {
                n15 = Alpha.ADAPTER.encodedSizeWithTag(15, feedAdConfig.blockBackgroundStrokeAlpha);
            } else {
                n15 = 0;
            }
            int n16;
            if (feedAdConfig.blockTitleTextConfig != null) {
                n16 = TextConfig.ADAPTER.encodedSizeWithTag(16, feedAdConfig.blockTitleTextConfig);
            } else {
                n16 = 0;
            }
            int n17;
            if (feedAdConfig.descConfig != null) {
                n17 = TextConfig.ADAPTER.encodedSizeWithTag(17, feedAdConfig.descConfig);
            } else {
                n17 = 0;
            }
            int n18;
            if (feedAdConfig.blockTitleShow != null) {
                n18 = ProtoAdapter.BOOL.encodedSizeWithTag(18, feedAdConfig.blockTitleShow);
            } else {
                n18 = 0;
            }
            int n19;
            if (feedAdConfig.subtitleShow != null) {
                n19 = ProtoAdapter.BOOL.encodedSizeWithTag(19, feedAdConfig.subtitleShow);
            } else {
                n19 = 0;
            }
            int n20;
            if (feedAdConfig.functionButtonShow != null) {
                n20 = ProtoAdapter.BOOL.encodedSizeWithTag(20, feedAdConfig.functionButtonShow);
            } else {
                n20 = 0;
            }
            int n21;
            if (feedAdConfig.installButtonShow != null) {
                n21 = ProtoAdapter.BOOL.encodedSizeWithTag(21, feedAdConfig.installButtonShow);
            } else {
                n21 = 0;
            }
            int n22;
            if (feedAdConfig.screenHorizontalGap != null) {
                n22 = ProtoAdapter.INT32.encodedSizeWithTag(22, feedAdConfig.screenHorizontalGap);
            } else {
                n22 = 0;
            }
            // Any field added to encode must be added here too. A mismatch would make an enclosing
            // message write the wrong length prefix and corrupt every byte after it.
            return n + n2 + n3 + n4 + n5 + n6 + n7 + n8 + n9 + n10 + n11 + n12 + n13 + n14 + n15 + n16 + n17 + n18 + n19 + n20 + n21 + n22 + feedAdConfig.unknownFields().size();
        }

        @Override
        public void encode(final ProtoWriter writer, final FeedAdConfig feedAdConfig) throws IOException {
            if (feedAdConfig.padding != null) {
                Padding.ADAPTER.encodeWithTag(writer, 1, feedAdConfig.padding);
            }
            if (feedAdConfig.titleConfig != null) {
                TextConfig.ADAPTER.encodeWithTag(writer, 2, feedAdConfig.titleConfig);
            }
            if (feedAdConfig.iconConfig != null) {
                ImageConfig.ADAPTER.encodeWithTag(writer, 3, feedAdConfig.iconConfig);
            }
            if (feedAdConfig.imageConfig != null) {
                ImageConfig.ADAPTER.encodeWithTag(writer, 4, feedAdConfig.imageConfig);
            }
            if (feedAdConfig.subTitleConfig != null) {
                TextConfig.ADAPTER.encodeWithTag(writer, 5, feedAdConfig.subTitleConfig);
            }
            if (feedAdConfig.installButtonConfig != null) {
                InstallButtonConfig.ADAPTER.encodeWithTag(writer, 6, feedAdConfig.installButtonConfig);
            }
            if (feedAdConfig.installTextConfig != null) {
                TextConfig.ADAPTER.encodeWithTag(writer, 7, feedAdConfig.installTextConfig);
            }
            if (feedAdConfig.functionButtonConfig != null) {
                FunctionButtonConfig.ADAPTER.encodeWithTag(writer, 8, feedAdConfig.functionButtonConfig);
            }
            if (feedAdConfig.landscapePadding != null) {
                Padding.ADAPTER.encodeWithTag(writer, 9, feedAdConfig.landscapePadding);
            }
            if (feedAdConfig.threeImageSpace != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 10, feedAdConfig.threeImageSpace);
            }
            if (feedAdConfig.downloadIconConfig != null) {
                DownloadIconConfig.ADAPTER.encodeWithTag(writer, 11, feedAdConfig.downloadIconConfig);
            }
            if (feedAdConfig.searchDirectInterval != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 12, feedAdConfig.searchDirectInterval);
            }
            if (feedAdConfig.blockBackgroundColor != null) {
                Background.ADAPTER.encodeWithTag(writer, 13, feedAdConfig.blockBackgroundColor);
            }
            if (feedAdConfig.blockBackgroundSolidAlpha != null) {
                Alpha.ADAPTER.encodeWithTag(writer, 14, feedAdConfig.blockBackgroundSolidAlpha);
            }
            if (feedAdConfig.blockBackgroundStrokeAlpha != null) {
                Alpha.ADAPTER.encodeWithTag(writer, 15, feedAdConfig.blockBackgroundStrokeAlpha);
            }
            if (feedAdConfig.blockTitleTextConfig != null) {
                TextConfig.ADAPTER.encodeWithTag(writer, 16, feedAdConfig.blockTitleTextConfig);
            }
            if (feedAdConfig.descConfig != null) {
                TextConfig.ADAPTER.encodeWithTag(writer, 17, feedAdConfig.descConfig);
            }
            if (feedAdConfig.blockTitleShow != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 18, feedAdConfig.blockTitleShow);
            }
            if (feedAdConfig.subtitleShow != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 19, feedAdConfig.subtitleShow);
            }
            if (feedAdConfig.functionButtonShow != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 20, feedAdConfig.functionButtonShow);
            }
            if (feedAdConfig.installButtonShow != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 21, feedAdConfig.installButtonShow);
            }
            if (feedAdConfig.screenHorizontalGap != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 22, feedAdConfig.screenHorizontalGap);
            }
            // The unknown bytes go last, after all known fields, so a round trip keeps tags this
            // type does not declare. Those bytes already carry their own keys, so they are written
            // as they are, with no new key.
            writer.writeBytes(feedAdConfig.unknownFields());
        }

        @Override
        public FeedAdConfig decode(final ProtoReader reader) throws IOException {
            final Builder builder = new Builder();
            // beginMessage limits the reader to this message's bytes and returns a token that
            // endMessage needs to restore the enclosing scope, so the two calls must be paired.
            final long token = reader.beginMessage();
            while (true) {
                final int tag = reader.nextTag();
                // -1 is the reader's end-of-message signal, not a tag; real field tags are
                // positive.
                if (tag == -1) {
                    break;
                }
                switch (tag) {
                    // Nested messages such as Padding are decoded by their own adapter, which
                    // reads just the length-delimited bytes of that field.
                    case 1:
                        builder.padding(Padding.ADAPTER.decode(reader));
                        continue;
                    case 2:
                        builder.titleConfig(TextConfig.ADAPTER.decode(reader));
                        continue;
                    case 3:
                        builder.iconConfig(ImageConfig.ADAPTER.decode(reader));
                        continue;
                    case 4:
                        builder.imageConfig(ImageConfig.ADAPTER.decode(reader));
                        continue;
                    case 5:
                        builder.subTitleConfig(TextConfig.ADAPTER.decode(reader));
                        continue;
                    case 6:
                        builder.installButtonConfig(InstallButtonConfig.ADAPTER.decode(reader));
                        continue;
                    case 7:
                        builder.installTextConfig(TextConfig.ADAPTER.decode(reader));
                        continue;
                    case 8:
                        builder.functionButtonConfig(FunctionButtonConfig.ADAPTER.decode(reader));
                        continue;
                    case 9:
                        builder.landscapePadding(Padding.ADAPTER.decode(reader));
                        continue;
                    // INT32 values come back as Integer. A field present with value 0 becomes
                    // Integer 0, not null, so its presence survives a round trip.
                    case 10:
                        builder.threeImageSpace(ProtoAdapter.INT32.decode(reader));
                        continue;
                    case 11:
                        builder.downloadIconConfig(DownloadIconConfig.ADAPTER.decode(reader));
                        continue;
                    case 12:
                        builder.searchDirectInterval(ProtoAdapter.INT32.decode(reader));
                        continue;
                    case 13:
                        builder.blockBackgroundColor(Background.ADAPTER.decode(reader));
                        continue;
                    case 14:
                        builder.blockBackgroundSolidAlpha(Alpha.ADAPTER.decode(reader));
                        continue;
                    case 15:
                        builder.blockBackgroundStrokeAlpha(Alpha.ADAPTER.decode(reader));
                        continue;
                    case 16:
                        builder.blockTitleTextConfig(TextConfig.ADAPTER.decode(reader));
                        continue;
                    case 17:
                        builder.descConfig(TextConfig.ADAPTER.decode(reader));
                        continue;
                    // Reading either true or false for tags 18 to 21 makes that flag present in
                    // the built message.
                    case 18:
                        builder.blockTitleShow(ProtoAdapter.BOOL.decode(reader));
                        continue;
                    case 19:
                        builder.subtitleShow(ProtoAdapter.BOOL.decode(reader));
                        continue;
                    case 20:
                        builder.functionButtonShow(ProtoAdapter.BOOL.decode(reader));
                        continue;
                    case 21:
                        builder.installButtonShow(ProtoAdapter.BOOL.decode(reader));
                        continue;
                    case 22:
                        builder.screenHorizontalGap(ProtoAdapter.INT32.decode(reader));
                        continue;
                    // Tags not listed above are kept, not skipped. peekFieldEncoding reports the
                    // wire type of the pending value, that encoding's raw adapter reads the value
                    // without interpreting it, and addUnknownField stores it under the same tag
                    // and encoding so encode can write it back.
                    default: {
                        final com.squareup.wire.FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        continue;
                    }
                }
            }
            // Must come after the loop. Without it the reader would stay limited to this message's
            // bytes, and the enclosing message could not go on reading.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public FeedAdConfig redact(final FeedAdConfig feedAdConfig) {
            // newBuilder copies every field and the unknown bytes, so only the assignments below
            // change anything in the result.
            final Builder builder = feedAdConfig.newBuilder();
            if (builder.padding != null) {
                builder.padding = Padding.ADAPTER.redact(builder.padding);
            }
            if (builder.titleConfig != null) {
                builder.titleConfig = TextConfig.ADAPTER.redact(builder.titleConfig);
            }
            if (builder.iconConfig != null) {
                builder.iconConfig = ImageConfig.ADAPTER.redact(builder.iconConfig);
            }
            if (builder.imageConfig != null) {
                builder.imageConfig = ImageConfig.ADAPTER.redact(builder.imageConfig);
            }
            if (builder.subTitleConfig != null) {
                builder.subTitleConfig = TextConfig.ADAPTER.redact(builder.subTitleConfig);
            }
            if (builder.installButtonConfig != null) {
                builder.installButtonConfig = InstallButtonConfig.ADAPTER.redact(builder.installButtonConfig);
            }
            if (builder.installTextConfig != null) {
                builder.installTextConfig = TextConfig.ADAPTER.redact(builder.installTextConfig);
            }
            if (builder.functionButtonConfig != null) {
                builder.functionButtonConfig = FunctionButtonConfig.ADAPTER.redact(builder.functionButtonConfig);
            }
            if (builder.landscapePadding != null) {
                builder.landscapePadding = Padding.ADAPTER.redact(builder.landscapePadding);
            }
            if (builder.downloadIconConfig != null) {
                builder.downloadIconConfig = DownloadIconConfig.ADAPTER.redact(builder.downloadIconConfig);
            }
            if (builder.blockBackgroundColor != null) {
                builder.blockBackgroundColor = Background.ADAPTER.redact(builder.blockBackgroundColor);
            }
            if (builder.blockBackgroundSolidAlpha != null) {
                builder.blockBackgroundSolidAlpha = Alpha.ADAPTER.redact(builder.blockBackgroundSolidAlpha);
            }
            if (builder.blockBackgroundStrokeAlpha != null) {
                builder.blockBackgroundStrokeAlpha = Alpha.ADAPTER.redact(builder.blockBackgroundStrokeAlpha);
            }
            if (builder.blockTitleTextConfig != null) {
                builder.blockTitleTextConfig = TextConfig.ADAPTER.redact(builder.blockTitleTextConfig);
            }
            if (builder.descConfig != null) {
                builder.descConfig = TextConfig.ADAPTER.redact(builder.descConfig);
            }
            // After this, the copy has no unknown bytes. equals will therefore treat it as unequal
            // to the source whenever the source carried unrecognised tags, even if every known
            // field matches.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
