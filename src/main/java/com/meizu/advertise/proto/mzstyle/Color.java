/*
 * Holds an immutable Wire protobuf message with two optional strings, day and night, under tags 1
 * and 2; CloseIconConfig nests it as its color. Builder and newBuilder move values in and out,
 * while ADAPTER converts instances to and from protobuf bytes and makes redacted copies. Absent
 * fields stay null. Unrecognised tags are kept as raw bytes, count in equality and hashing, and
 * are written back after the known fields.
 */
package com.meizu.advertise.proto.mzstyle;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;

public final class Color extends Message<Color, Color.Builder> {
  public static final ProtoAdapter<Color> ADAPTER = new ProtoAdapter_Color();

  private static final long serialVersionUID = 0L;

  /**
   * Decode and build never apply either default, so a message lacking a tag keeps that string
   * null, and encode writes any non-null string, even an empty one.
   */
  public static final String DEFAULT_DAY = "";

  public static final String DEFAULT_NIGHT = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String day;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String night;

  public Color(String day, String night) {
    this(day, night, okio.ByteString.EMPTY);
  }

  public Color(String day, String night, okio.ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.day = day;
    this.night = night;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.day = day;
    builder.night = night;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Color)) return false;
    Color o = (Color) other;
    // Strings are compared by content through Internal.equals, which treats two nulls as equal;
    // differing unknown bytes make the messages unequal.
    return unknownFields().equals(o.unknownFields())
        && com.squareup.wire.internal.Internal.equals(day, o.day)
        && com.squareup.wire.internal.Internal.equals(night, o.night);
  }

  @Override
  public int hashCode() {
    // Cached after first use, except that a computed value of exactly 0 is not remembered and is
    // recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (day != null ? day.hashCode() : 0);
      result = result * 37 + (night != null ? night.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (day != null) builder.append(", day=").append(day);
    if (night != null) builder.append(", night=").append(night);
    // Values are appended without quoting: day "a" with night null gives "Color{day=a}".
    return builder.replace(0, 2, "Color{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Color, Builder> {
    public String day;

    public String night;

    public Builder() {
    }

    public Builder day(String day) {
      this.day = day;
      return this;
    }

    public Builder night(String night) {
      this.night = night;
      return this;
    }

    @Override
    public Color build() {
      return new Color(day, night, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Color extends ProtoAdapter<Color> {
    ProtoAdapter_Color() {
      super(FieldEncoding.LENGTH_DELIMITED, Color.class);
    }

    @Override
    public int encodedSize(Color value) {
      // A string costs its key byte, a varint length and its UTF-8 bytes, so day "abc" under tag 1
      // is 1 + 1 + 3 = 5 bytes. The total must match encode, because it becomes the length prefix
      // when Color is nested.
      return (value.day != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.day) : 0)
          + (value.night != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.night) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Color value) throws IOException {
      if (value.day != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.day);
      if (value.night != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.night);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Color decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.day(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.night(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognised tags are read by the raw adapter for their wire type and kept with
            // their tag; a repeated known tag keeps the last string read.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public Color redact(Color value) {
      // There are no nested messages, so redaction only drops the unknown bytes and leaves day and
      // night as they are.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
