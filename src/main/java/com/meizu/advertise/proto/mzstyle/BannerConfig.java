/*
 * Holds an optional nested Size and an optional int32 showTime as an immutable Wire protobuf
 * message. Instances come from the constructors, from Builder, or from ADAPTER decoding bytes, and
 * ADAPTER also sizes, writes and redacts them. Fields absent from the input stay null.
 * Unrecognised tags are kept as raw bytes, which re-encoding writes back after the known fields.
 */
package com.meizu.advertise.proto.mzstyle;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;

public final class BannerConfig extends Message<BannerConfig, BannerConfig.Builder> {
  public static final ProtoAdapter<BannerConfig> ADAPTER = new ProtoAdapter_BannerConfig();

  private static final long serialVersionUID = 0L;

  /**
   * Nothing here puts this zero in place of a null showTime, so a message without tag 2 keeps
   * showTime null.
   */
  public static final Integer DEFAULT_SHOWTIME = 0;

  @WireField(
      tag = 1,
      adapter = "com.meizu.advertise.proto.mzstyle.Size#ADAPTER"
  )
  public final Size size;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer showTime;

  public BannerConfig(Size size, Integer showTime) {
    this(size, showTime, okio.ByteString.EMPTY);
  }

  public BannerConfig(Size size, Integer showTime, okio.ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.size = size;
    this.showTime = showTime;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.size = size;
    builder.showTime = showTime;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BannerConfig)) return false;
    BannerConfig o = (BannerConfig) other;
    // Unknown bytes take part, so messages with equal size and showTime but different unrecognised
    // fields are unequal.
    return unknownFields().equals(o.unknownFields())
        && com.squareup.wire.internal.Internal.equals(size, o.size)
        && com.squareup.wire.internal.Internal.equals(showTime, o.showTime);
  }

  @Override
  public int hashCode() {
    // The hash is computed once and kept in the inherited hashCode field; a result of exactly 0
    // looks uncomputed and is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (size != null ? size.hashCode() : 0);
      result = result * 37 + (showTime != null ? showTime.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (size != null) builder.append(", size=").append(size);
    if (showTime != null) builder.append(", showTime=").append(showTime);
    // Each present field adds ", name=value", and replace swaps the first ", " for the class name.
    // For example, showTime 5 alone gives "BannerConfig{showTime=5}". With nothing set, the range
    // clamps to the empty buffer, giving "BannerConfig{}".
    return builder.replace(0, 2, "BannerConfig{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<BannerConfig, Builder> {
    public Size size;

    public Integer showTime;

    public Builder() {
    }

    public Builder size(Size size) {
      this.size = size;
      return this;
    }

    public Builder showTime(Integer showTime) {
      this.showTime = showTime;
      return this;
    }

    @Override
    public BannerConfig build() {
      return new BannerConfig(size, showTime, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_BannerConfig extends ProtoAdapter<BannerConfig> {
    ProtoAdapter_BannerConfig() {
      super(FieldEncoding.LENGTH_DELIMITED, BannerConfig.class);
    }

    @Override
    public int encodedSize(BannerConfig value) {
      // This must equal what encode writes, since it sets the length prefix when this message is
      // nested. For example, showTime 5 under tag 2 costs two bytes, while a negative showTime
      // costs eleven because int32 varints sign-extend to ten bytes.
      return (value.size != null ? Size.ADAPTER.encodedSizeWithTag(1, value.size) : 0)
          + (value.showTime != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.showTime) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BannerConfig value) throws IOException {
      if (value.size != null) Size.ADAPTER.encodeWithTag(writer, 1, value.size);
      if (value.showTime != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.showTime);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BannerConfig decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message, and a repeated tag overwrites the earlier
      // value through the setter.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.size(Size.ADAPTER.decode(reader)); break;
          case 2: builder.showTime(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public BannerConfig redact(BannerConfig value) {
      Builder builder = value.newBuilder();
      // Only the nested Size goes through its own adapter; showTime is copied and the unknown
      // bytes are dropped.
      if (builder.size != null) builder.size = Size.ADAPTER.redact(builder.size);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
