/*
 * Holds an immutable Wire protobuf message with seven optional fields under tags 1 to 7: a Boolean
 * closable, nested Size, Color and Margin messages, and the int32 values type, showTime and
 * closeIconLayout. Builder gathers values and build freezes them, while newBuilder copies them
 * back for edits. ADAPTER converts between instances and protobuf bytes and produces redacted
 * copies. A field absent from the input stays null, and unrecognised tags are kept as raw bytes
 * that re-encoding writes after tag 7; equality and the cached hash include those bytes.
 */
package com.meizu.advertise.proto.mzstyle;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;

public final class CloseIconConfig extends Message<CloseIconConfig, CloseIconConfig.Builder> {
  public static final ProtoAdapter<CloseIconConfig> ADAPTER = new ProtoAdapter_CloseIconConfig();

  private static final long serialVersionUID = 0L;

  /**
   * Decode and build never apply the four DEFAULT_ values, so an absent field stays null and
   * callers decide whether to fall back to these.
   */
  public static final Boolean DEFAULT_CLOSABLE = false;

  public static final Integer DEFAULT_TYPE = 0;

  public static final Integer DEFAULT_SHOWTIME = 0;

  public static final Integer DEFAULT_CLOSEICONLAYOUT = 0;

  /**
   * Each annotation's tag matches the tag the adapter below uses for the same field; changing one
   * alone makes them disagree.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean closable;

  @WireField(
      tag = 2,
      adapter = "com.meizu.advertise.proto.mzstyle.Size#ADAPTER"
  )
  public final Size size;

  @WireField(
      tag = 3,
      adapter = "com.meizu.advertise.proto.mzstyle.Color#ADAPTER"
  )
  public final Color color;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer type;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer showTime;

  @WireField(
      tag = 6,
      adapter = "com.meizu.advertise.proto.mzstyle.Margin#ADAPTER"
  )
  public final Margin margin;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer closeIconLayout;

  public CloseIconConfig(Boolean closable, Size size, Color color, Integer type, Integer showTime,
      Margin margin, Integer closeIconLayout) {
    // Delegates with ByteString.EMPTY, so the instance carries no unknown fields.
    this(closable, size, color, type, showTime, margin, closeIconLayout, okio.ByteString.EMPTY);
  }

  public CloseIconConfig(Boolean closable, Size size, Color color, Integer type, Integer showTime,
      Margin margin, Integer closeIconLayout, okio.ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.closable = closable;
    this.size = size;
    this.color = color;
    this.type = type;
    this.showTime = showTime;
    this.margin = margin;
    this.closeIconLayout = closeIconLayout;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.closable = closable;
    builder.size = size;
    builder.color = color;
    builder.type = type;
    builder.showTime = showTime;
    builder.margin = margin;
    builder.closeIconLayout = closeIconLayout;
    // Unknown bytes travel into the builder too, so a rebuilt copy re-encodes them unless they are
    // cleared.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CloseIconConfig)) return false;
    CloseIconConfig o = (CloseIconConfig) other;
    // Each field is compared with the null-tolerant Internal.equals, and the unknown bytes are
    // compared first, so a message with extra unrecognised tags is unequal to one without them.
    return unknownFields().equals(o.unknownFields())
        && com.squareup.wire.internal.Internal.equals(closable, o.closable)
        && com.squareup.wire.internal.Internal.equals(size, o.size)
        && com.squareup.wire.internal.Internal.equals(color, o.color)
        && com.squareup.wire.internal.Internal.equals(type, o.type)
        && com.squareup.wire.internal.Internal.equals(showTime, o.showTime)
        && com.squareup.wire.internal.Internal.equals(margin, o.margin)
        && com.squareup.wire.internal.Internal.equals(closeIconLayout, o.closeIconLayout);
  }

  @Override
  public int hashCode() {
    // Folds the unknown bytes and then the seven fields in tag order with multiplier 37, a null
    // field adding 0. The result is cached, but a hash of exactly 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (closable != null ? closable.hashCode() : 0);
      result = result * 37 + (size != null ? size.hashCode() : 0);
      result = result * 37 + (color != null ? color.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (showTime != null ? showTime.hashCode() : 0);
      result = result * 37 + (margin != null ? margin.hashCode() : 0);
      result = result * 37 + (closeIconLayout != null ? closeIconLayout.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (closable != null) builder.append(", closable=").append(closable);
    if (size != null) builder.append(", size=").append(size);
    if (color != null) builder.append(", color=").append(color);
    if (type != null) builder.append(", type=").append(type);
    if (showTime != null) builder.append(", showTime=").append(showTime);
    if (margin != null) builder.append(", margin=").append(margin);
    if (closeIconLayout != null) builder.append(", closeIconLayout=").append(closeIconLayout);
    // With only closable true set, the buffer is ", closable=true", and replacing its first two
    // characters yields "CloseIconConfig{closable=true}". An all-null message gives
    // "CloseIconConfig{}".
    return builder.replace(0, 2, "CloseIconConfig{").append('}').toString();
  }

  /**
   * A mutable holder whose public fields can be set directly or through the chained setters;
   * nothing is checked before build.
   */
  public static final class Builder extends Message.Builder<CloseIconConfig, Builder> {
    public Boolean closable;

    public Size size;

    public Color color;

    public Integer type;

    public Integer showTime;

    public Margin margin;

    public Integer closeIconLayout;

    public Builder() {
    }

    public Builder closable(Boolean closable) {
      this.closable = closable;
      return this;
    }

    public Builder size(Size size) {
      this.size = size;
      return this;
    }

    public Builder color(Color color) {
      this.color = color;
      return this;
    }

    public Builder type(Integer type) {
      this.type = type;
      return this;
    }

    public Builder showTime(Integer showTime) {
      this.showTime = showTime;
      return this;
    }

    public Builder margin(Margin margin) {
      this.margin = margin;
      return this;
    }

    public Builder closeIconLayout(Integer closeIconLayout) {
      this.closeIconLayout = closeIconLayout;
      return this;
    }

    @Override
    public CloseIconConfig build() {
      // Any of the seven fields may be null, and unknown fields added to this builder become the
      // message's unknownFields.
      return new CloseIconConfig(closable, size, color, type, showTime, margin, closeIconLayout, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CloseIconConfig extends ProtoAdapter<CloseIconConfig> {
    ProtoAdapter_CloseIconConfig() {
      super(FieldEncoding.LENGTH_DELIMITED, CloseIconConfig.class);
    }

    @Override
    public int encodedSize(CloseIconConfig value) {
      // Sums each present field's key and value bytes plus the raw unknown bytes. The total must
      // match encode exactly, because it supplies the length prefix when this message is nested.
      // For example, closable true (2 bytes) with type 3 (2 bytes) and no unknown fields gives 4.
      // Type -1 alone gives 11, since negative int32 values sign-extend to a ten-byte varint.
      return (value.closable != null ? ProtoAdapter.BOOL.encodedSizeWithTag(1, value.closable) : 0)
          + (value.size != null ? Size.ADAPTER.encodedSizeWithTag(2, value.size) : 0)
          + (value.color != null ? Color.ADAPTER.encodedSizeWithTag(3, value.color) : 0)
          + (value.type != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.type) : 0)
          + (value.showTime != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.showTime) : 0)
          + (value.margin != null ? Margin.ADAPTER.encodedSizeWithTag(6, value.margin) : 0)
          + (value.closeIconLayout != null ? ProtoAdapter.INT32.encodedSizeWithTag(7, value.closeIconLayout) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CloseIconConfig value) throws IOException {
      // Fields go out in tag order 1 to 7, skipping nulls, and the preserved unknown bytes follow,
      // so input with interleaved unknown tags comes back reordered.
      if (value.closable != null) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.closable);
      if (value.size != null) Size.ADAPTER.encodeWithTag(writer, 2, value.size);
      if (value.color != null) Color.ADAPTER.encodeWithTag(writer, 3, value.color);
      if (value.type != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.type);
      if (value.showTime != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.showTime);
      if (value.margin != null) Margin.ADAPTER.encodeWithTag(writer, 6, value.margin);
      if (value.closeIconLayout != null) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.closeIconLayout);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CloseIconConfig decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads tags until nextTag returns -1 at the end of this message. A tag seen twice keeps the
      // later value, nested messages included, because each setter replaces rather than merges.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.closable(ProtoAdapter.BOOL.decode(reader)); break;
          case 2: builder.size(Size.ADAPTER.decode(reader)); break;
          case 3: builder.color(Color.ADAPTER.decode(reader)); break;
          case 4: builder.type(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.showTime(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.margin(Margin.ADAPTER.decode(reader)); break;
          case 7: builder.closeIconLayout(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Unknown tags are read with the raw adapter for their wire type and stored under that
            // tag, so re-encoding loses none of them.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public CloseIconConfig redact(CloseIconConfig value) {
      Builder builder = value.newBuilder();
      // Nested Size, Color and Margin pass through their own adapters; closable and the three ints
      // are copied unchanged, and the unknown bytes are dropped.
      if (builder.size != null) builder.size = Size.ADAPTER.redact(builder.size);
      if (builder.color != null) builder.color = Color.ADAPTER.redact(builder.color);
      if (builder.margin != null) builder.margin = Margin.ADAPTER.redact(builder.margin);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
