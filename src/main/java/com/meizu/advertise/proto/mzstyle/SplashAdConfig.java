/*
 * Holds splash-ad display settings as an immutable Wire protobuf message with two integers, three
 * booleans and three nested configuration messages, each optional and identified by tags 1 to 8.
 * Instances come either from the Builder or from ADAPTER decoding bytes, and both paths end in the
 * nine-argument constructor, which also keeps unrecognised fields as raw bytes. ADAPTER writes
 * only non-null fields in tag order, then the retained unknown bytes, and decode reverses this, so
 * an encode/decode round trip keeps unknown tags. equals, hashCode and toString cover all eight
 * fields plus the unknown bytes, and redact recurses into the nested messages.
 */
package com.meizu.advertise.proto.mzstyle;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;

/**
 * Extends Wire's Message, which stores the adapter and unknown-field bytes passed to super and
 * supplies the cached hashCode field used below.
 */
public final class SplashAdConfig extends com.squareup.wire.Message<SplashAdConfig, SplashAdConfig.Builder> {
  /**
   * Shared codec that every constructor call passes to super, so every instance encodes and
   * decodes through this one adapter.
   */
  public static final ProtoAdapter<SplashAdConfig> ADAPTER = new ProtoAdapter_SplashAdConfig();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_SHOWTIME = 0;

  public static final Boolean DEFAULT_COUNTDOWNSHOW = true;

  public static final Boolean DEFAULT_JUMPBUTTONSHOW = false;

  public static final Boolean DEFAULT_FLOATBUTTONSHOW = false;

  public static final Integer DEFAULT_COUNTDOWNDELAY = 0;

  /**
   * 开屏停留时间
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer showTime;

  /**
   * 是否显示倒计时
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean countDownShow;

  /**
   * 跳过按钮配置信息
   */
  @WireField(
      tag = 3,
      adapter = "com.meizu.advertise.proto.mzstyle.JumpButtonConfig#ADAPTER"
  )
  public final JumpButtonConfig jumpButtonConfig;

  /**
   * 是否显示跳过按钮
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean jumpButtonShow;

  /**
   * 图片配置信息
   */
  @WireField(
      tag = 5,
      adapter = "com.meizu.advertise.proto.mzstyle.ImageConfig#ADAPTER"
  )
  public final ImageConfig imageConfig;

  /**
   * 浮动按钮配置
   */
  @WireField(
      tag = 6,
      adapter = "com.meizu.advertise.proto.mzstyle.FloatButtonConfig#ADAPTER"
  )
  public final FloatButtonConfig floatButtonConfig;

  /**
   * 是否显示浮动按钮
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean floatButtonShow;

  /**
   * 倒计时开始时间
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer countDownDelay;

  public SplashAdConfig(Integer showTime, Boolean countDownShow, JumpButtonConfig jumpButtonConfig,
      Boolean jumpButtonShow, ImageConfig imageConfig, FloatButtonConfig floatButtonConfig,
      Boolean floatButtonShow, Integer countDownDelay) {
    // Delegates with okio.ByteString.EMPTY as the unknown-field value.
    this(showTime, countDownShow, jumpButtonConfig, jumpButtonShow, imageConfig, floatButtonConfig, floatButtonShow, countDownDelay, okio.ByteString.EMPTY);
  }

  /**
   * Stores the arguments as given, with no null checks or validation; a null field means absent,
   * and encode, encodedSize and toString all skip it. unknownFields carries the raw bytes of tags
   * the decoder did not recognise.
   */
  public SplashAdConfig(Integer showTime, Boolean countDownShow, JumpButtonConfig jumpButtonConfig,
      Boolean jumpButtonShow, ImageConfig imageConfig, FloatButtonConfig floatButtonConfig,
      Boolean floatButtonShow, Integer countDownDelay, okio.ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.showTime = showTime;
    this.countDownShow = countDownShow;
    this.jumpButtonConfig = jumpButtonConfig;
    this.jumpButtonShow = jumpButtonShow;
    this.imageConfig = imageConfig;
    this.floatButtonConfig = floatButtonConfig;
    this.floatButtonShow = floatButtonShow;
    this.countDownDelay = countDownDelay;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field and the unknown bytes into a fresh Builder, so calling build() on an
    // unchanged builder yields an instance equal to this one; redact starts from this copy.
    Builder builder = new Builder();
    builder.showTime = showTime;
    builder.countDownShow = countDownShow;
    builder.jumpButtonConfig = jumpButtonConfig;
    builder.jumpButtonShow = jumpButtonShow;
    builder.imageConfig = imageConfig;
    builder.floatButtonConfig = floatButtonConfig;
    builder.floatButtonShow = floatButtonShow;
    builder.countDownDelay = countDownDelay;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SplashAdConfig)) return false;
    SplashAdConfig o = (SplashAdConfig) other;
    // Unknown bytes are compared first, so two messages with identical known fields but different
    // unrecognised tags are not equal; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && com.squareup.wire.internal.Internal.equals(showTime, o.showTime)
        && com.squareup.wire.internal.Internal.equals(countDownShow, o.countDownShow)
        && com.squareup.wire.internal.Internal.equals(jumpButtonConfig, o.jumpButtonConfig)
        && com.squareup.wire.internal.Internal.equals(jumpButtonShow, o.jumpButtonShow)
        && com.squareup.wire.internal.Internal.equals(imageConfig, o.imageConfig)
        && com.squareup.wire.internal.Internal.equals(floatButtonConfig, o.floatButtonConfig)
        && com.squareup.wire.internal.Internal.equals(floatButtonShow, o.floatButtonShow)
        && com.squareup.wire.internal.Internal.equals(countDownDelay, o.countDownDelay);
  }

  @Override
  public int hashCode() {
    // Zero doubles as "not yet computed", so a message whose hash really is 0 recomputes it on
    // every call; caching is possible because all fields are final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Example: with only showTime = 5 set and unknown-bytes hash h, result becomes h*37+5, then
      // is multiplied by 37 once for each of the remaining seven fields, each adding 0 because it
      // is null.
      result = result * 37 + (showTime != null ? showTime.hashCode() : 0);
      result = result * 37 + (countDownShow != null ? countDownShow.hashCode() : 0);
      result = result * 37 + (jumpButtonConfig != null ? jumpButtonConfig.hashCode() : 0);
      result = result * 37 + (jumpButtonShow != null ? jumpButtonShow.hashCode() : 0);
      result = result * 37 + (imageConfig != null ? imageConfig.hashCode() : 0);
      result = result * 37 + (floatButtonConfig != null ? floatButtonConfig.hashCode() : 0);
      result = result * 37 + (floatButtonShow != null ? floatButtonShow.hashCode() : 0);
      result = result * 37 + (countDownDelay != null ? countDownDelay.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each present field is prefixed with ", " so the first separator can be replaced uniformly
    // afterwards.
    StringBuilder builder = new StringBuilder();
    if (showTime != null) builder.append(", showTime=").append(showTime);
    if (countDownShow != null) builder.append(", countDownShow=").append(countDownShow);
    if (jumpButtonConfig != null) builder.append(", jumpButtonConfig=").append(jumpButtonConfig);
    if (jumpButtonShow != null) builder.append(", jumpButtonShow=").append(jumpButtonShow);
    if (imageConfig != null) builder.append(", imageConfig=").append(imageConfig);
    if (floatButtonConfig != null) builder.append(", floatButtonConfig=").append(floatButtonConfig);
    if (floatButtonShow != null) builder.append(", floatButtonShow=").append(floatButtonShow);
    if (countDownDelay != null) builder.append(", countDownDelay=").append(countDownDelay);
    // replace(0, 2, ...) swaps the leading ", " for the class name, so only showTime=5 gives
    // "SplashAdConfig{showTime=5}"; with no fields set the buffer is empty, the range is clamped,
    // and the result is "SplashAdConfig{}".
    return builder.replace(0, 2, "SplashAdConfig{").append('}').toString();
  }

  /**
   * Mutable counterpart with public fields; the setters return this for chaining and do no
   * validation, so any field may be left null when build() is called.
   */
  public static final class Builder extends com.squareup.wire.Message.Builder<SplashAdConfig, Builder> {
    public Integer showTime;

    public Boolean countDownShow;

    public JumpButtonConfig jumpButtonConfig;

    public Boolean jumpButtonShow;

    public ImageConfig imageConfig;

    public FloatButtonConfig floatButtonConfig;

    public Boolean floatButtonShow;

    public Integer countDownDelay;

    public Builder() {
    }

    /**
     * 开屏停留时间
     */
    public Builder showTime(Integer showTime) {
      this.showTime = showTime;
      return this;
    }

    /**
     * 是否显示倒计时
     */
    public Builder countDownShow(Boolean countDownShow) {
      this.countDownShow = countDownShow;
      return this;
    }

    /**
     * 跳过按钮配置信息
     */
    public Builder jumpButtonConfig(JumpButtonConfig jumpButtonConfig) {
      this.jumpButtonConfig = jumpButtonConfig;
      return this;
    }

    /**
     * 是否显示跳过按钮
     */
    public Builder jumpButtonShow(Boolean jumpButtonShow) {
      this.jumpButtonShow = jumpButtonShow;
      return this;
    }

    /**
     * 图片配置信息
     */
    public Builder imageConfig(ImageConfig imageConfig) {
      this.imageConfig = imageConfig;
      return this;
    }

    /**
     * 浮动按钮配置
     */
    public Builder floatButtonConfig(FloatButtonConfig floatButtonConfig) {
      this.floatButtonConfig = floatButtonConfig;
      return this;
    }

    /**
     * 是否显示浮动按钮
     */
    public Builder floatButtonShow(Boolean floatButtonShow) {
      this.floatButtonShow = floatButtonShow;
      return this;
    }

    /**
     * 倒计时开始时间
     */
    public Builder countDownDelay(Integer countDownDelay) {
      this.countDownDelay = countDownDelay;
      return this;
    }

    @Override
    public SplashAdConfig build() {
      // super.buildUnknownFields() returns the bytes gathered through addUnknownField and
      // addUnknownFields, which decode and newBuilder fill.
      return new SplashAdConfig(showTime, countDownShow, jumpButtonConfig, jumpButtonShow, imageConfig, floatButtonConfig, floatButtonShow, countDownDelay, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SplashAdConfig extends ProtoAdapter<SplashAdConfig> {
    ProtoAdapter_SplashAdConfig() {
      // LENGTH_DELIMITED means that when this message is embedded in another, it is written as a
      // length-prefixed byte block.
      super(com.squareup.wire.FieldEncoding.LENGTH_DELIMITED, SplashAdConfig.class);
    }

    @Override
    public int encodedSize(SplashAdConfig value) {
      // Must match exactly what encode writes: the same null checks, tags and adapters, plus the
      // unknown bytes' length. Wire uses this size as the length prefix, so any mismatch corrupts
      // the surrounding output.
      return (value.showTime != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.showTime) : 0)
          + (value.countDownShow != null ? ProtoAdapter.BOOL.encodedSizeWithTag(2, value.countDownShow) : 0)
          + (value.jumpButtonConfig != null ? JumpButtonConfig.ADAPTER.encodedSizeWithTag(3, value.jumpButtonConfig) : 0)
          + (value.jumpButtonShow != null ? ProtoAdapter.BOOL.encodedSizeWithTag(4, value.jumpButtonShow) : 0)
          + (value.imageConfig != null ? ImageConfig.ADAPTER.encodedSizeWithTag(5, value.imageConfig) : 0)
          + (value.floatButtonConfig != null ? FloatButtonConfig.ADAPTER.encodedSizeWithTag(6, value.floatButtonConfig) : 0)
          + (value.floatButtonShow != null ? ProtoAdapter.BOOL.encodedSizeWithTag(7, value.floatButtonShow) : 0)
          + (value.countDownDelay != null ? ProtoAdapter.INT32.encodedSizeWithTag(8, value.countDownDelay) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SplashAdConfig value) throws IOException {
      // Null fields write nothing, so an all-null message with no unknown bytes encodes to zero
      // bytes.
      if (value.showTime != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.showTime);
      if (value.countDownShow != null) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.countDownShow);
      if (value.jumpButtonConfig != null) JumpButtonConfig.ADAPTER.encodeWithTag(writer, 3, value.jumpButtonConfig);
      if (value.jumpButtonShow != null) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.jumpButtonShow);
      if (value.imageConfig != null) ImageConfig.ADAPTER.encodeWithTag(writer, 5, value.imageConfig);
      if (value.floatButtonConfig != null) FloatButtonConfig.ADAPTER.encodeWithTag(writer, 6, value.floatButtonConfig);
      if (value.floatButtonShow != null) ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.floatButtonShow);
      if (value.countDownDelay != null) ProtoAdapter.INT32.encodeWithTag(writer, 8, value.countDownDelay);
      // Unknown bytes are appended after all known fields rather than placed back in their
      // original positions.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SplashAdConfig decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage bracket the nested read; the token restores the reader's limit
      // so the caller resumes right after this message.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. A repeated tag overwrites the earlier
      // value, and for the nested messages the last occurrence replaces the previous one rather
      // than merging with it.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.showTime(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.countDownShow(ProtoAdapter.BOOL.decode(reader)); break;
          case 3: builder.jumpButtonConfig(JumpButtonConfig.ADAPTER.decode(reader)); break;
          case 4: builder.jumpButtonShow(ProtoAdapter.BOOL.decode(reader)); break;
          case 5: builder.imageConfig(ImageConfig.ADAPTER.decode(reader)); break;
          case 6: builder.floatButtonConfig(FloatButtonConfig.ADAPTER.decode(reader)); break;
          case 7: builder.floatButtonShow(ProtoAdapter.BOOL.decode(reader)); break;
          case 8: builder.countDownDelay(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Unrecognised tags are read with the raw adapter for their wire type and kept on the
            // builder, so they survive re-encoding.
            com.squareup.wire.FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Fields absent from the input stay null in the result.
      return builder.build();
    }

    @Override
    public SplashAdConfig redact(SplashAdConfig value) {
      // Works on a copy and leaves value unchanged. Scalar fields pass through as they are, only
      // the three nested messages are redacted recursively, and the unknown bytes are dropped.
      Builder builder = value.newBuilder();
      if (builder.jumpButtonConfig != null) builder.jumpButtonConfig = JumpButtonConfig.ADAPTER.redact(builder.jumpButtonConfig);
      if (builder.imageConfig != null) builder.imageConfig = ImageConfig.ADAPTER.redact(builder.imageConfig);
      if (builder.floatButtonConfig != null) builder.floatButtonConfig = FloatButtonConfig.ADAPTER.redact(builder.floatButtonConfig);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
