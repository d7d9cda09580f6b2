/*
 * Holds a button's style settings as an immutable protobuf message built on the Wire library, with
 * six optional nested style messages where null means the field is absent. Instances come from the
 * Builder or from the adapter's decode, which reads tags into a Builder and then calls build.
 * encode and encodedSize walk the same fields in tag order and must agree byte for byte. Tags this
 * class does not know are kept as raw bytes, written back after the known fields, and counted in
 * equals and hashCode; redact drops them.
 */
package com.meizu.advertise.proto.mzstyle;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;

public final class JumpButtonConfig extends com.squareup.wire.Message<JumpButtonConfig, JumpButtonConfig.Builder> {
  public static final ProtoAdapter<JumpButtonConfig> ADAPTER = new ProtoAdapter_JumpButtonConfig();

  private static final long serialVersionUID = 0L;

  /**
   * Starts with no unknown fields, so an instance built this way equals a decoded one only if that
   * one carried no extra tags.
   */
  public JumpButtonConfig(Alpha alpha, TextConfig textConfig, Background background, Size size, Padding padding, Margin margin) {
    this(alpha, textConfig, background, size, padding, margin, okio.ByteString.EMPTY);
  }

  /**
   * Used by Builder.build; any argument may be null, which leaves that field out when encoding,
   * and unknownFields holds the raw bytes of tags not matched in decode.
   */
  public JumpButtonConfig(Alpha alpha, TextConfig textConfig, Background background, Size size, Padding padding, Margin margin, okio.ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.alpha = alpha;
    this.textConfig = textConfig;
    this.background = background;
    this.size = size;
    this.padding = padding;
    this.margin = margin;
  }

  /**
   * 按钮透明度
   */
  @WireField(
      tag = 1,
      adapter = "com.meizu.advertise.proto.mzstyle.Alpha#ADAPTER"
  )
  public final Alpha alpha;

  /**
   * 文字样式
   */
  @WireField(
      tag = 2,
      adapter = "com.meizu.advertise.proto.mzstyle.TextConfig#ADAPTER"
  )
  public final TextConfig textConfig;

  /**
   * 背景样式
   */
  @WireField(
      tag = 3,
      adapter = "com.meizu.advertise.proto.mzstyle.Background#ADAPTER"
  )
  public final Background background;

  /**
   * 尺寸
   */
  @WireField(
      tag = 4,
      adapter = "com.meizu.advertise.proto.mzstyle.Size#ADAPTER"
  )
  public final Size size;

  /**
   * 四周内边距
   */
  @WireField(
      tag = 5,
      adapter = "com.meizu.advertise.proto.mzstyle.Padding#ADAPTER"
  )
  public final Padding padding;

  /**
   * 四周外边距
   */
  @WireField(
      tag = 10,
      adapter = "com.meizu.advertise.proto.mzstyle.Margin#ADAPTER"
  )
  public final Margin margin;

  /**
   * Copies every field and the unknown bytes into a fresh Builder, so changing the builder never
   * touches this instance; redact relies on this copy.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.alpha = alpha;
    builder.textConfig = textConfig;
    builder.background = background;
    builder.size = size;
    builder.padding = padding;
    builder.margin = margin;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof JumpButtonConfig)) return false;
    JumpButtonConfig o = (JumpButtonConfig) other;
    // Unknown fields are compared first, so two messages with the same known fields still differ
    // if one was decoded with an extra tag; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && com.squareup.wire.internal.Internal.equals(alpha, o.alpha)
        && com.squareup.wire.internal.Internal.equals(textConfig, o.textConfig)
        && com.squareup.wire.internal.Internal.equals(background, o.background)
        && com.squareup.wire.internal.Internal.equals(size, o.size)
        && com.squareup.wire.internal.Internal.equals(padding, o.padding)
        && com.squareup.wire.internal.Internal.equals(margin, o.margin);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed; each
    // field folds in as result*37 plus its hash, null counting as 0. A result that comes out as 0
    // is simply recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (alpha != null ? alpha.hashCode() : 0);
      result = result * 37 + (textConfig != null ? textConfig.hashCode() : 0);
      result = result * 37 + (background != null ? background.hashCode() : 0);
      result = result * 37 + (size != null ? size.hashCode() : 0);
      result = result * 37 + (padding != null ? padding.hashCode() : 0);
      result = result * 37 + (margin != null ? margin.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (alpha != null) builder.append(", alpha=").append(alpha);
    if (textConfig != null) builder.append(", textConfig=").append(textConfig);
    if (background != null) builder.append(", background=").append(background);
    if (size != null) builder.append(", size=").append(size);
    if (padding != null) builder.append(", padding=").append(padding);
    if (margin != null) builder.append(", margin=").append(margin);
    // Each set field adds a ", name=value" piece and replace(0, 2, ...) swaps the first leading
    // comma and space for the prefix, so only alpha set gives "JumpButtonConfig{alpha=A}"; with
    // nothing set the empty buffer becomes "JumpButtonConfig{}" because replace clamps its end to
    // the length.
    return builder.replace(0, 2, "JumpButtonConfig{").append('}').toString();
  }

  private static final class ProtoAdapter_JumpButtonConfig extends ProtoAdapter<JumpButtonConfig> {
    ProtoAdapter_JumpButtonConfig() {
      super(com.squareup.wire.FieldEncoding.LENGTH_DELIMITED, JumpButtonConfig.class);
    }

    @Override
    public int encodedSize(JumpButtonConfig value) {
      // Must match what encode writes, because an enclosing message uses this size for the length
      // prefix it writes before this message's bytes.
      return (value.alpha != null ? Alpha.ADAPTER.encodedSizeWithTag(1, value.alpha) : 0)
          + (value.textConfig != null ? TextConfig.ADAPTER.encodedSizeWithTag(2, value.textConfig) : 0)
          + (value.background != null ? Background.ADAPTER.encodedSizeWithTag(3, value.background) : 0)
          + (value.size != null ? Size.ADAPTER.encodedSizeWithTag(4, value.size) : 0)
          + (value.padding != null ? Padding.ADAPTER.encodedSizeWithTag(5, value.padding) : 0)
          + (value.margin != null ? Margin.ADAPTER.encodedSizeWithTag(10, value.margin) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, JumpButtonConfig value) throws IOException {
      // Null fields are skipped, and the unknown bytes are appended unchanged so a decode and
      // encode round trip keeps tags this class does not know.
      if (value.alpha != null) Alpha.ADAPTER.encodeWithTag(writer, 1, value.alpha);
      if (value.textConfig != null) TextConfig.ADAPTER.encodeWithTag(writer, 2, value.textConfig);
      if (value.background != null) Background.ADAPTER.encodeWithTag(writer, 3, value.background);
      if (value.size != null) Size.ADAPTER.encodeWithTag(writer, 4, value.size);
      if (value.padding != null) Padding.ADAPTER.encodeWithTag(writer, 5, value.padding);
      if (value.margin != null) Margin.ADAPTER.encodeWithTag(writer, 10, value.margin);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public JumpButtonConfig decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed to endMessage after the loop so the reader
      // returns to the enclosing message's bounds.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; a tag seen twice overwrites the earlier
      // value through its setter, so the last one wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.alpha(Alpha.ADAPTER.decode(reader)); break;
          case 2: builder.textConfig(TextConfig.ADAPTER.decode(reader)); break;
          case 3: builder.background(Background.ADAPTER.decode(reader)); break;
          case 4: builder.size(Size.ADAPTER.decode(reader)); break;
          case 5: builder.padding(Padding.ADAPTER.decode(reader)); break;
          case 10: builder.margin(Margin.ADAPTER.decode(reader)); break;
          default: {
            // Tags 6 to 9 and any other unlisted tag land here: the peeked wire encoding picks a
            // raw adapter, and the value is kept as an unknown field instead of being dropped.
            com.squareup.wire.FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public JumpButtonConfig redact(JumpButtonConfig value) {
      // Works on a copy so the input is untouched, replaces each present nested message with its
      // redacted form, and clears unknown fields so the result holds only known tags.
      Builder builder = value.newBuilder();
      if (builder.alpha != null) builder.alpha = Alpha.ADAPTER.redact(builder.alpha);
      if (builder.textConfig != null) builder.textConfig = TextConfig.ADAPTER.redact(builder.textConfig);
      if (builder.background != null) builder.background = Background.ADAPTER.redact(builder.background);
      if (builder.size != null) builder.size = Size.ADAPTER.redact(builder.size);
      if (builder.padding != null) builder.padding = Padding.ADAPTER.redact(builder.padding);
      if (builder.margin != null) builder.margin = Margin.ADAPTER.redact(builder.margin);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Fields are public and mutable; setters return the builder for chaining, and any field left
   * null stays absent in the built message.
   */
  public static final class Builder extends com.squareup.wire.Message.Builder<JumpButtonConfig, Builder> {
    public Alpha alpha;

    public TextConfig textConfig;

    public Background background;

    public Size size;

    public Padding padding;

    public Margin margin;

    public Builder() {
    }

    /**
     * 按钮透明度
     */
    public Builder alpha(Alpha alpha) {
      this.alpha = alpha;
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
     * 背景样式
     */
    public Builder background(Background background) {
      this.background = background;
      return this;
    }

    /**
     * 尺寸
     */
    public Builder size(Size size) {
      this.size = size;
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
     * 四周外边距
     */
    public Builder margin(Margin margin) {
      this.margin = margin;
      return this;
    }

    @Override
    public JumpButtonConfig build() {
      return new JumpButtonConfig(alpha, textConfig, background, size, padding, margin, super.buildUnknownFields());
    }
  }
}
