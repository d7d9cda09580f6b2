/*
 * Immutable Wire protobuf message with nine optional strings on tags 1 to 9 and two optional
 * unsigned 64-bit sizes on tags 10 and 11. A message comes either from Builder.build(), which
 * passes all eleven fields and the collected unknown fields to the full constructor, or from
 * ADAPTER.decode, which fills a Builder tag by tag. encode and encodedSize visit the tags in the
 * same ascending order, skip nulls, and then append unknown bytes, so unrecognized tags survive a
 * decode and re-encode. newBuilder copies state back into a Builder, because the message itself is
 * never modified.
 */
package com.meizu.advertise.proto;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;

public final class ReqConfig extends com.squareup.wire.Message<ReqConfig, ReqConfig.Builder> {
  /**
   * Codec shared by every instance through the superclass constructor. Both serialization and
   * redaction go through ProtoAdapter_ReqConfig.
   */
  public static final ProtoAdapter<ReqConfig> ADAPTER = new ProtoAdapter_ReqConfig();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_MZAPPID = "";

  public static final String DEFAULT_MZID = "";

  public static final String DEFAULT_STYLETYPE = "";

  public static final String DEFAULT_ADSIZESETTING = "";

  public static final String DEFAULT_CPAPPID = "";

  public static final String DEFAULT_CPAPPNAME = "";

  public static final String DEFAULT_SDKNAME = "";

  public static final String DEFAULT_APITYPE = "";

  public static final String DEFAULT_CPSLOTID = "";

  /**
   * DEFAULT_SLOTHEIGHT and DEFAULT_SLOTWIDTH are never applied by the constructors or build(). An
   * unset slot size stays null, is not encoded, and decodes back as null, not 0.
   */
  public static final Long DEFAULT_SLOTHEIGHT = 0L;

  public static final Long DEFAULT_SLOTWIDTH = 0L;

  /**
   * Each field is nullable, and null means absent. Every method below checks for null before using
   * a value.
   */
  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String mzAppId;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String mzId;

  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String styleType;

  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String adSizeSetting;

  @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String cpAppId;

  @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String cpAppName;

  @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String sdkName;

  @WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String apiType;

  @WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String cpSlotId;

  /**
   * UINT64 writes the Long's 64 bits as an unsigned varint. A wire value above Long.MAX_VALUE
   * therefore arrives here as a negative Long: 2^64-1 becomes -1L, and encoding -1L takes 10
   * bytes.
   */
  @WireField(tag = 10, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
  public final Long slotHeight;

  @WireField(tag = 11, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
  public final Long slotWidth;

  public ReqConfig(String mzAppId, String mzId, String styleType, String adSizeSetting, String cpAppId, String cpAppName, String sdkName, String apiType, String cpSlotId, Long slotHeight, Long slotWidth) {
    this(mzAppId, mzId, styleType, adSizeSetting, cpAppId, cpAppName, sdkName, apiType, cpSlotId, slotHeight, slotWidth, okio.ByteString.EMPTY);
  }

  /**
   * Full constructor used by build() and decode. unknownFields holds raw bytes for tags outside 1
   * to 11, which the superclass keeps for re-encoding.
   */
  public ReqConfig(String mzAppId, String mzId, String styleType, String adSizeSetting, String cpAppId, String cpAppName, String sdkName, String apiType, String cpSlotId, Long slotHeight, Long slotWidth, okio.ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.mzAppId = mzAppId;
    this.mzId = mzId;
    this.styleType = styleType;
    this.adSizeSetting = adSizeSetting;
    this.cpAppId = cpAppId;
    this.cpAppName = cpAppName;
    this.sdkName = sdkName;
    this.apiType = apiType;
    this.cpSlotId = cpSlotId;
    this.slotHeight = slotHeight;
    this.slotWidth = slotWidth;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.mzAppId = mzAppId;
    builder.mzId = mzId;
    builder.styleType = styleType;
    builder.adSizeSetting = adSizeSetting;
    builder.cpAppId = cpAppId;
    builder.cpAppName = cpAppName;
    builder.sdkName = sdkName;
    builder.apiType = apiType;
    builder.cpSlotId = cpSlotId;
    builder.slotHeight = slotHeight;
    builder.slotWidth = slotWidth;
    // Copies unknown fields so a message rebuilt from this builder keeps them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ReqConfig)) return false;
    ReqConfig o = (ReqConfig) other;
    // Unknown fields are compared first, so messages differing only in unrecognized tags are not
    // equal. Internal.equals compares each field null-aware.
    return unknownFields().equals(o.unknownFields())
        && com.squareup.wire.internal.Internal.equals(mzAppId, o.mzAppId)
        && com.squareup.wire.internal.Internal.equals(mzId, o.mzId)
        && com.squareup.wire.internal.Internal.equals(styleType, o.styleType)
        && com.squareup.wire.internal.Internal.equals(adSizeSetting, o.adSizeSetting)
        && com.squareup.wire.internal.Internal.equals(cpAppId, o.cpAppId)
        && com.squareup.wire.internal.Internal.equals(cpAppName, o.cpAppName)
        && com.squareup.wire.internal.Internal.equals(sdkName, o.sdkName)
        && com.squareup.wire.internal.Internal.equals(apiType, o.apiType)
        && com.squareup.wire.internal.Internal.equals(cpSlotId, o.cpSlotId)
        && com.squareup.wire.internal.Internal.equals(slotHeight, o.slotHeight)
        && com.squareup.wire.internal.Internal.equals(slotWidth, o.slotWidth);
  }

  @Override
  public int hashCode() {
    // The superclass cache field uses 0 as "not computed", so a message whose hash is truly 0
    // recomputes it on every call. Each field multiplies the running value by 37 and adds its
    // hash, or 0 when null.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (mzAppId != null ? mzAppId.hashCode() : 0);
      result = result * 37 + (mzId != null ? mzId.hashCode() : 0);
      result = result * 37 + (styleType != null ? styleType.hashCode() : 0);
      result = result * 37 + (adSizeSetting != null ? adSizeSetting.hashCode() : 0);
      result = result * 37 + (cpAppId != null ? cpAppId.hashCode() : 0);
      result = result * 37 + (cpAppName != null ? cpAppName.hashCode() : 0);
      result = result * 37 + (sdkName != null ? sdkName.hashCode() : 0);
      result = result * 37 + (apiType != null ? apiType.hashCode() : 0);
      result = result * 37 + (cpSlotId != null ? cpSlotId.hashCode() : 0);
      // Long.hashCode XORs the two 32-bit halves, so slotHeight 300 adds 300.
      result = result * 37 + (slotHeight != null ? slotHeight.hashCode() : 0);
      result = result * 37 + (slotWidth != null ? slotWidth.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field is appended with a leading ", ".
    if (mzAppId != null) builder.append(", mzAppId=").append(mzAppId);
    if (mzId != null) builder.append(", mzId=").append(mzId);
    if (styleType != null) builder.append(", styleType=").append(styleType);
    if (adSizeSetting != null) builder.append(", adSizeSetting=").append(adSizeSetting);
    if (cpAppId != null) builder.append(", cpAppId=").append(cpAppId);
    if (cpAppName != null) builder.append(", cpAppName=").append(cpAppName);
    if (sdkName != null) builder.append(", sdkName=").append(sdkName);
    if (apiType != null) builder.append(", apiType=").append(apiType);
    if (cpSlotId != null) builder.append(", cpSlotId=").append(cpSlotId);
    if (slotHeight != null) builder.append(", slotHeight=").append(slotHeight);
    if (slotWidth != null) builder.append(", slotWidth=").append(slotWidth);
    // The first leading ", " is swapped for the prefix. With only slotWidth 320 set, the result is
    // "ReqConfig{slotWidth=320}". With all fields null the buffer is empty, replace clamps its end
    // to 0, and the result is "ReqConfig{}".
    return builder.replace(0, 2, "ReqConfig{").append('}').toString();
  }

  private static final class ProtoAdapter_ReqConfig extends ProtoAdapter<ReqConfig> {
    ProtoAdapter_ReqConfig() {
      // LENGTH_DELIMITED means this message is written with a length prefix when nested inside
      // another.
      super(com.squareup.wire.FieldEncoding.LENGTH_DELIMITED, ReqConfig.class);
    }

    @Override
    public int encodedSize(ReqConfig value) {
      // Must match encode exactly. Tags 1 to 11 each fit in a one-byte key. cpSlotId "abc" costs 1
      // key + 1 length + 3 bytes = 5, and slotHeight 300 costs 1 key + 2 varint bytes = 3.
      return (value.mzAppId != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.mzAppId) : 0)
          + (value.mzId != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.mzId) : 0)
          + (value.styleType != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.styleType) : 0)
          + (value.adSizeSetting != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.adSizeSetting) : 0)
          + (value.cpAppId != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.cpAppId) : 0)
          + (value.cpAppName != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.cpAppName) : 0)
          + (value.sdkName != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.sdkName) : 0)
          + (value.apiType != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.apiType) : 0)
          + (value.cpSlotId != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.cpSlotId) : 0)
          + (value.slotHeight != null ? ProtoAdapter.UINT64.encodedSizeWithTag(10, value.slotHeight) : 0)
          + (value.slotWidth != null ? ProtoAdapter.UINT64.encodedSizeWithTag(11, value.slotWidth) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ReqConfig value) throws IOException {
      // Known fields go out in ascending tag order, and the unknown bytes are always written last.
      if (value.mzAppId != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.mzAppId);
      if (value.mzId != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.mzId);
      if (value.styleType != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.styleType);
      if (value.adSizeSetting != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.adSizeSetting);
      if (value.cpAppId != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.cpAppId);
      if (value.cpAppName != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.cpAppName);
      if (value.sdkName != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.sdkName);
      if (value.apiType != null) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.apiType);
      if (value.cpSlotId != null) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.cpSlotId);
      if (value.slotHeight != null) ProtoAdapter.UINT64.encodeWithTag(writer, 10, value.slotHeight);
      if (value.slotWidth != null) ProtoAdapter.UINT64.encodeWithTag(writer, 11, value.slotWidth);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ReqConfig decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage lets endMessage leave this message's bounds. nextTag returns
      // -1 when they are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag calls the setter again, so the last value read wins.
          case 1: builder.mzAppId(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.mzId(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.styleType(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.adSizeSetting(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.cpAppId(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.cpAppName(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.sdkName(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.apiType(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.cpSlotId(ProtoAdapter.STRING.decode(reader)); break;
          // Reads a varint into a Long. Values at or above 2^63 come out negative.
          case 10: builder.slotHeight(ProtoAdapter.UINT64.decode(reader)); break;
          case 11: builder.slotWidth(ProtoAdapter.UINT64.decode(reader)); break;
          default: {
            // Tags outside 1 to 11 are decoded with the raw adapter for their wire encoding and
            // stored on the builder, so a later encode writes them back.
            com.squareup.wire.FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public ReqConfig redact(ReqConfig value) {
      // No field is marked for redaction, so redact drops only unknown fields and keeps all eleven
      // values.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable counterpart with public fields, and each setter returns this for chaining. The
   * superclass builder collects unknown fields from decode or newBuilder.
   */
  public static final class Builder extends com.squareup.wire.Message.Builder<ReqConfig, Builder> {
    public String mzAppId;

    public String mzId;

    public String styleType;

    public String adSizeSetting;

    public String cpAppId;

    public String cpAppName;

    public String sdkName;

    public String apiType;

    public String cpSlotId;

    public Long slotHeight;

    public Long slotWidth;

    public Builder() {
    }

    public Builder mzAppId(String mzAppId) {
      this.mzAppId = mzAppId;
      return this;
    }

    public Builder mzId(String mzId) {
      this.mzId = mzId;
      return this;
    }

    public Builder styleType(String styleType) {
      this.styleType = styleType;
      return this;
    }

    public Builder adSizeSetting(String adSizeSetting) {
      this.adSizeSetting = adSizeSetting;
      return this;
    }

    public Builder cpAppId(String cpAppId) {
      this.cpAppId = cpAppId;
      return this;
    }

    public Builder cpAppName(String cpAppName) {
      this.cpAppName = cpAppName;
      return this;
    }

    public Builder sdkName(String sdkName) {
      this.sdkName = sdkName;
      return this;
    }

    public Builder apiType(String apiType) {
      this.apiType = apiType;
      return this;
    }

    public Builder cpSlotId(String cpSlotId) {
      this.cpSlotId = cpSlotId;
      return this;
    }

    public Builder slotHeight(Long slotHeight) {
      this.slotHeight = slotHeight;
      return this;
    }

    public Builder slotWidth(Long slotWidth) {
      this.slotWidth = slotWidth;
      return this;
    }

    @Override
    public ReqConfig build() {
      // buildUnknownFields turns the collected unknown fields into the bytes stored on the new
      // message.
      return new ReqConfig(mzAppId, mzId, styleType, adSizeSetting, cpAppId, cpAppName, sdkName, apiType, cpSlotId, slotHeight, slotWidth, super.buildUnknownFields());
    }
  }
}
