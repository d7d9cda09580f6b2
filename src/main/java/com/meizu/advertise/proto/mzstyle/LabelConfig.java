/*
 * Holds a label's display settings as an immutable protobuf message built on the Wire library: a
 * text, two boolean flags and several nested style messages, each null when absent. Instances come
 * from the Builder or from the adapter's decode, which fills a Builder tag by tag and calls build.
 * encode and encodedSize visit the same ten tags in ascending order and must agree. Unknown tags
 * are kept as raw bytes that count in equals and hashCode, and redact rebuilds a copy with nested
 * messages redacted and unknown fields cleared.
 */
package com.meizu.advertise.proto.mzstyle;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;

public final class LabelConfig extends com.squareup.wire.Message<LabelConfig, LabelConfig.Builder> {
  public static final ProtoAdapter<LabelConfig> ADAPTER = new ProtoAdapter_LabelConfig();

  /**
   * These defaults are not applied here: the constructors, Builder and decode all leave an absent
   * field null, so a missing closable reads as null rather than false and a missing show as null
   * rather than true.
   */
  public static final Boolean DEFAULT_CLOSABLE = false;

  public static final String DEFAULT_TEXT = "";

  public static final Boolean DEFAULT_SHOW = true;

  private static final long serialVersionUID = 0L;

  /**
   * Starts with no unknown fields; every argument may be null, which means that field is not
   * encoded.
   */
  public LabelConfig(String text, TextConfig textConfig, Boolean closable, Size closeIconSize, Size labelSize, Background background, Padding padding, Alpha alpha, Boolean show, Margin margin) {
    this(text, textConfig, closable, closeIconSize, labelSize, background, padding, alpha, show, margin, okio.ByteString.EMPTY);
  }

  /**
   * Used by Builder.build and decode; unknownFields carries the raw bytes of tags outside 1 to 10
   * so they survive a round trip.
   */
  public LabelConfig(String text, TextConfig textConfig, Boolean closable, Size closeIconSize, Size labelSize, Background background, Padding padding, Alpha alpha, Boolean show, Margin margin, okio.ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.text = text;
    this.textConfig = textConfig;
    this.closable = closable;
    this.closeIconSize = closeIconSize;
    this.labelSize = labelSize;
    this.background = background;
    this.padding = padding;
    this.alpha = alpha;
    this.show = show;
    this.margin = margin;
  }

  /**
   * 文本
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String text;

  /**
   * 文字样式
   */
  @WireField(
      tag = 2,
      adapter = "com.meizu.advertise.proto.mzstyle.TextConfig#ADAPTER"
  )
  public final TextConfig textConfig;

  /**
   * 是否可关闭
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean closable;

  /**
   * 关闭图标尺寸
   */
  @WireField(
      tag = 4,
      adapter = "com.meizu.advertise.proto.mzstyle.Size#ADAPTER"
  )
  public final Size closeIconSize;

  /**
   * 尺寸
   */
  @WireField(
      tag = 5,
      adapter = "com.meizu.advertise.proto.mzstyle.Size#ADAPTER"
  )
  public final Size labelSize;

  /**
   * 背景样式
   */
  @WireField(
      tag = 6,
      adapter = "com.meizu.advertise.proto.mzstyle.Background#ADAPTER"
  )
  public final Background background;

  /**
   * 四周内边距
   */
  @WireField(
      tag = 7,
      adapter = "com.meizu.advertise.proto.mzstyle.Padding#ADAPTER"
  )
  public final Padding padding;

  /**
   * 透明度
   */
  @WireField(
      tag = 8,
      adapter = "com.meizu.advertise.proto.mzstyle.Alpha#ADAPTER"
  )
  public final Alpha alpha;

  /**
   * 是否显示
   */
  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean show;

  /**
   * 外边距
   */
  @WireField(
      tag = 10,
      adapter = "com.meizu.advertise.proto.mzstyle.Margin#ADAPTER"
  )
  public final Margin margin;

  @Override
  public Builder newBuilder() {
    // Copies all ten fields and the unknown bytes into a new Builder, so edits to the builder
    // leave this instance unchanged; redact starts from this copy.
    Builder builder = new Builder();
    builder.text = text;
    builder.textConfig = textConfig;
    builder.closable = closable;
    builder.closeIconSize = closeIconSize;
    builder.labelSize = labelSize;
    builder.background = background;
    builder.padding = padding;
    builder.alpha = alpha;
    builder.show = show;
    builder.margin = margin;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LabelConfig)) return false;
    LabelConfig o = (LabelConfig) other;
    // Unknown fields are compared as well, so messages with equal known fields still differ if one
    // kept an extra tag; Internal.equals counts two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && com.squareup.wire.internal.Internal.equals(text, o.text)
        && com.squareup.wire.internal.Internal.equals(textConfig, o.textConfig)
        && com.squareup.wire.internal.Internal.equals(closable, o.closable)
        && com.squareup.wire.internal.Internal.equals(closeIconSize, o.closeIconSize)
        && com.squareup.wire.internal.Internal.equals(labelSize, o.labelSize)
        && com.squareup.wire.internal.Internal.equals(background, o.background)
        && com.squareup.wire.internal.Internal.equals(padding, o.padding)
        && com.squareup.wire.internal.Internal.equals(alpha, o.alpha)
        && com.squareup.wire.internal.Internal.equals(show, o.show)
        && com.squareup.wire.internal.Internal.equals(margin, o.margin);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field with 0 meaning not yet computed; each of
    // the ten fields folds in as result*37 plus its hash, null adding 0, in declaration order.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (text != null ? text.hashCode() : 0);
      result = result * 37 + (textConfig != null ? textConfig.hashCode() : 0);
      result = result * 37 + (closable != null ? closable.hashCode() : 0);
      result = result * 37 + (closeIconSize != null ? closeIconSize.hashCode() : 0);
      result = result * 37 + (labelSize != null ? labelSize.hashCode() : 0);
      result = result * 37 + (background != null ? background.hashCode() : 0);
      result = result * 37 + (padding != null ? padding.hashCode() : 0);
      result = result * 37 + (alpha != null ? alpha.hashCode() : 0);
      result = result * 37 + (show != null ? show.hashCode() : 0);
      result = result * 37 + (margin != null ? margin.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (text != null) builder.append(", text=").append(text);
    if (textConfig != null) builder.append(", textConfig=").append(textConfig);
    if (closable != null) builder.append(", closable=").append(closable);
    if (closeIconSize != null) builder.append(", closeIconSize=").append(closeIconSize);
    if (labelSize != null) builder.append(", labelSize=").append(labelSize);
    if (background != null) builder.append(", background=").append(background);
    if (padding != null) builder.append(", padding=").append(padding);
    if (alpha != null) builder.append(", alpha=").append(alpha);
    if (show != null) builder.append(", show=").append(show);
    if (margin != null) builder.append(", margin=").append(margin);
    // Pieces are added as ", name=value" and the first two characters are swapped for the prefix,
    // so text "Ad" with show true gives "LabelConfig{text=Ad, show=true}"; the text is appended
    // unquoted.
    return builder.replace(0, 2, "LabelConfig{").append('}').toString();
  }

  private static final class ProtoAdapter_LabelConfig extends ProtoAdapter<LabelConfig> {
    ProtoAdapter_LabelConfig() {
      super(com.squareup.wire.FieldEncoding.LENGTH_DELIMITED, LabelConfig.class);
    }

    @Override
    public int encodedSize(LabelConfig value) {
      // Presence is decided by null, not by the defaults, so closable set to false still costs 2
      // bytes: one key byte for tag 3 and one varint byte for the value. A text "ab" costs 4
      // bytes: key, length and two characters.
      return (value.text != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.text) : 0)
          + (value.textConfig != null ? TextConfig.ADAPTER.encodedSizeWithTag(2, value.textConfig) : 0)
          + (value.closable != null ? ProtoAdapter.BOOL.encodedSizeWithTag(3, value.closable) : 0)
          + (value.closeIconSize != null ? Size.ADAPTER.encodedSizeWithTag(4, value.closeIconSize) : 0)
          + (value.labelSize != null ? Size.ADAPTER.encodedSizeWithTag(5, value.labelSize) : 0)
          + (value.background != null ? Background.ADAPTER.encodedSizeWithTag(6, value.background) : 0)
          + (value.padding != null ? Padding.ADAPTER.encodedSizeWithTag(7, value.padding) : 0)
          + (value.alpha != null ? Alpha.ADAPTER.encodedSizeWithTag(8, value.alpha) : 0)
          + (value.show != null ? ProtoAdapter.BOOL.encodedSizeWithTag(9, value.show) : 0)
          + (value.margin != null ? Margin.ADAPTER.encodedSizeWithTag(10, value.margin) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LabelConfig value) throws IOException {
      // Nulls are skipped and the unknown bytes go last unchanged, so the output matches the size
      // computed by encodedSize.
      if (value.text != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.text);
      if (value.textConfig != null) TextConfig.ADAPTER.encodeWithTag(writer, 2, value.textConfig);
      if (value.closable != null) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.closable);
      if (value.closeIconSize != null) Size.ADAPTER.encodeWithTag(writer, 4, value.closeIconSize);
      if (value.labelSize != null) Size.ADAPTER.encodeWithTag(writer, 5, value.labelSize);
      if (value.background != null) Background.ADAPTER.encodeWithTag(writer, 6, value.background);
      if (value.padding != null) Padding.ADAPTER.encodeWithTag(writer, 7, value.padding);
      if (value.alpha != null) Alpha.ADAPTER.encodeWithTag(writer, 8, value.alpha);
      if (value.show != null) ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.show);
      if (value.margin != null) Margin.ADAPTER.encodeWithTag(writer, 10, value.margin);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LabelConfig decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed to endMessage after the loop so the reader
      // returns to the enclosing message's bounds.
      long token = reader.beginMessage();
      // nextTag yields -1 at this message's end; a repeated tag overwrites the earlier value
      // through its setter, so the last occurrence wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.text(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.textConfig(TextConfig.ADAPTER.decode(reader)); break;
          case 3: builder.closable(ProtoAdapter.BOOL.decode(reader)); break;
          // closeIconSize and labelSize share the Size codec, so only the tag, 4 or 5, tells them
          // apart.
          case 4: builder.closeIconSize(Size.ADAPTER.decode(reader)); break;
          case 5: builder.labelSize(Size.ADAPTER.decode(reader)); break;
          case 6: builder.background(Background.ADAPTER.decode(reader)); break;
          case 7: builder.padding(Padding.ADAPTER.decode(reader)); break;
          case 8: builder.alpha(Alpha.ADAPTER.decode(reader)); break;
          case 9: builder.show(ProtoAdapter.BOOL.decode(reader)); break;
          case 10: builder.margin(Margin.ADAPTER.decode(reader)); break;
          default: {
            // Any tag outside 1 to 10 lands here: its peeked wire encoding selects a raw adapter,
            // and the value is stored as an unknown field rather than dropped.
            com.squareup.wire.FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public LabelConfig redact(LabelConfig value) {
      // Only message-typed fields go through their adapters' redact; text, closable and show pass
      // through as they are, and unknown fields are cleared so the result holds only known tags.
      Builder builder = value.newBuilder();
      if (builder.textConfig != null) builder.textConfig = TextConfig.ADAPTER.redact(builder.textConfig);
      if (builder.closeIconSize != null) builder.closeIconSize = Size.ADAPTER.redact(builder.closeIconSize);
      if (builder.labelSize != null) builder.labelSize = Size.ADAPTER.redact(builder.labelSize);
      if (builder.background != null) builder.background = Background.ADAPTER.redact(builder.background);
      if (builder.padding != null) builder.padding = Padding.ADAPTER.redact(builder.padding);
      if (builder.alpha != null) builder.alpha = Alpha.ADAPTER.redact(builder.alpha);
      if (builder.margin != null) builder.margin = Margin.ADAPTER.redact(builder.margin);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Fields are public and mutable, as redact writes them directly; setters return the builder for
   * chaining and a field left null stays absent.
   */
  public static final class Builder extends com.squareup.wire.Message.Builder<LabelConfig, Builder> {
    public String text;

    public TextConfig textConfig;

    public Boolean closable;

    public Size closeIconSize;

    public Size labelSize;

    public Background background;

    public Padding padding;

    public Alpha alpha;

    public Boolean show;

    public Margin margin;

    public Builder() {
    }

    /**
     * 文本
     */
    public Builder text(String text) {
      this.text = text;
      return this;
    }

    /**
     * 文字样式
     */
    public Builder textConfig(TextConfig textConfig) {
      this.textConfig = textConfig;
      return this;
    }

    /**
     * 是否可关闭
     */
    public Builder closable(Boolean closable) {
      this.closable = closable;
      return this;
    }

    /**
     * 关闭图标尺寸
     */
    public Builder closeIconSize(Size closeIconSize) {
      this.closeIconSize = closeIconSize;
      return this;
    }

    /**
     * 尺寸
     */
    public Builder labelSize(Size labelSize) {
      this.labelSize = labelSize;
      return this;
    }

    /**
     * 背景样式
     */
    public Builder background(Background background) {
      this.background = background;
      return this;
    }

    /**
     * 四周内边距
     */
    public Builder padding(Padding padding) {
      this.padding = padding;
      return this;
    }

    /**
     * 透明度
     */
    public Builder alpha(Alpha alpha) {
      this.alpha = alpha;
      return this;
    }

    /**
     * 是否显示
     */
    public Builder show(Boolean show) {
      this.show = show;
      return this;
    }

    /**
     * 外边距
     */
    public Builder margin(Margin margin) {
      this.margin = margin;
      return this;
    }

    @Override
    public LabelConfig build() {
      // buildUnknownFields gathers the raw bytes added through addUnknownField in decode or
      // addUnknownFields in newBuilder.
      return new LabelConfig(text, textConfig, closable, closeIconSize, labelSize, background, padding, alpha, show, margin, super.buildUnknownFields());
    }
  }
}
