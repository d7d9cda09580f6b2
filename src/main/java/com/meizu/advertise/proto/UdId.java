/*
 * Holds nine optional string fields and one repeated string field as an immutable Wire protobuf
 * message, using tags 1 to 10 from the @WireField annotations. Decoding goes through ADAPTER,
 * which reads each tag into a Builder and then calls build, which hands everything to the full
 * constructor. Encoding walks the same fields in tag order. A null scalar field is absent on the
 * wire and in toString. Tags the adapter does not recognise are kept as unknownFields, count in
 * equals and hashCode, and are written back out on encode.
 */
package com.meizu.advertise.proto;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;
import java.util.List;

public final class UdId extends com.squareup.wire.Message<UdId, UdId.Builder> {
  public static final ProtoAdapter<UdId> ADAPTER = new ProtoAdapter_UdId();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_SN = "";

  public static final String DEFAULT_MEID = "";

  public static final String DEFAULT_MAC = "";

  public static final String DEFAULT_IMEI_MD5 = "";

  public static final String DEFAULT_ANDROID_ID = "";

  public static final String DEFAULT_ZONE = "";

  public static final String DEFAULT_LANGUAGE = "";

  public static final String DEFAULT_IMSI = "";

  public static final String DEFAULT_OAID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String sn;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String meid;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> imei;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String mac;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String imei_md5;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String android_id;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String zone;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String language;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String imsi;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String oaid;

  /**
   * Used when building by hand: unknownFields is empty, so encode writes only the ten declared
   * fields.
   */
  public UdId(String sn, String meid, List<String> imei, String mac, String imei_md5, String android_id, String zone, String language, String imsi, String oaid) {
    this(sn, meid, imei, mac, imei_md5, android_id, zone, language, imsi, oaid, okio.ByteString.EMPTY);
  }

  public UdId(String sn, String meid, List<String> imei, String mac, String imei_md5, String android_id, String zone, String language, String imsi, String oaid, okio.ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.sn = sn;
    this.meid = meid;
    // Wire stores an unmodifiable copy, so later changes to the caller's or a Builder's list
    // cannot alter this message. Because of this, equals, hashCode and toString use imei without a
    // null check.
    this.imei = com.squareup.wire.internal.Internal.immutableCopyOf("imei", imei);
    this.mac = mac;
    this.imei_md5 = imei_md5;
    this.android_id = android_id;
    this.zone = zone;
    this.language = language;
    this.imsi = imsi;
    this.oaid = oaid;
  }

  /**
   * The builder starts from this message's values. imei is copied into a mutable list, so appends
   * on the builder leave this message untouched. Unknown fields are carried across so a rebuilt
   * message still encodes them.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.sn = sn;
    builder.meid = meid;
    builder.imei = com.squareup.wire.internal.Internal.copyOf("imei", imei);
    builder.mac = mac;
    builder.imei_md5 = imei_md5;
    builder.android_id = android_id;
    builder.zone = zone;
    builder.language = language;
    builder.imsi = imsi;
    builder.oaid = oaid;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UdId)) return false;
    UdId o = (UdId) other;
    // Unknown fields count too, so two messages with the same ten fields but different
    // unrecognised tags are unequal. Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && com.squareup.wire.internal.Internal.equals(sn, o.sn)
        && com.squareup.wire.internal.Internal.equals(meid, o.meid)
        && imei.equals(o.imei)
        && com.squareup.wire.internal.Internal.equals(mac, o.mac)
        && com.squareup.wire.internal.Internal.equals(imei_md5, o.imei_md5)
        && com.squareup.wire.internal.Internal.equals(android_id, o.android_id)
        && com.squareup.wire.internal.Internal.equals(zone, o.zone)
        && com.squareup.wire.internal.Internal.equals(language, o.language)
        && com.squareup.wire.internal.Internal.equals(imsi, o.imsi)
        && com.squareup.wire.internal.Internal.equals(oaid, o.oaid);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, with 0 meaning not yet computed. A
    // message whose hash really is 0 recomputes on every call and gets the same value, because
    // every field is final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (sn != null ? sn.hashCode() : 0);
      result = result * 37 + (meid != null ? meid.hashCode() : 0);
      result = result * 37 + imei.hashCode();
      result = result * 37 + (mac != null ? mac.hashCode() : 0);
      result = result * 37 + (imei_md5 != null ? imei_md5.hashCode() : 0);
      result = result * 37 + (android_id != null ? android_id.hashCode() : 0);
      result = result * 37 + (zone != null ? zone.hashCode() : 0);
      result = result * 37 + (language != null ? language.hashCode() : 0);
      result = result * 37 + (imsi != null ? imsi.hashCode() : 0);
      result = result * 37 + (oaid != null ? oaid.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (sn != null) builder.append(", sn=").append(sn);
    if (meid != null) builder.append(", meid=").append(meid);
    if (!imei.isEmpty()) builder.append(", imei=").append(imei);
    if (mac != null) builder.append(", mac=").append(mac);
    if (imei_md5 != null) builder.append(", imei_md5=").append(imei_md5);
    if (android_id != null) builder.append(", android_id=").append(android_id);
    if (zone != null) builder.append(", zone=").append(zone);
    if (language != null) builder.append(", language=").append(language);
    if (imsi != null) builder.append(", imsi=").append(imsi);
    if (oaid != null) builder.append(", oaid=").append(oaid);
    // Each present field is prefixed with ", ", and replace(0, 2, ...) swaps the first prefix for
    // the class name: sn="a" alone gives "UdId{sn=a}". With nothing set the builder is empty,
    // replace clamps its end to length 0, and the result is "UdId{}".
    return builder.replace(0, 2, "UdId{").append('}').toString();
  }

  private static final class ProtoAdapter_UdId extends ProtoAdapter<UdId> {
    ProtoAdapter_UdId() {
      super(com.squareup.wire.FieldEncoding.LENGTH_DELIMITED, UdId.class);
    }

    @Override
    public int encodedSize(UdId value) {
      // Must agree byte for byte with encode. Each present string costs a one-byte key (every tag
      // here is below 16), a varint length and the UTF-8 bytes, so sn="ab" counts 1+1+2 = 4. Null
      // fields add 0. imei adds one such entry per element and 0 when it is empty.
      return (value.sn != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.sn) : 0)
          + (value.meid != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.meid) : 0)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, value.imei)
          + (value.mac != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.mac) : 0)
          + (value.imei_md5 != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.imei_md5) : 0)
          + (value.android_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.android_id) : 0)
          + (value.zone != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.zone) : 0)
          + (value.language != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.language) : 0)
          + (value.imsi != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.imsi) : 0)
          + (value.oaid != null ? ProtoAdapter.STRING.encodedSizeWithTag(10, value.oaid) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UdId value) throws IOException {
      // Writes in tag order and skips nulls, mirroring encodedSize. Unknown fields captured during
      // decode are appended raw at the end.
      if (value.sn != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.sn);
      if (value.meid != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.meid);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.imei);
      if (value.mac != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.mac);
      if (value.imei_md5 != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.imei_md5);
      if (value.android_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.android_id);
      if (value.zone != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.zone);
      if (value.language != null) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.language);
      if (value.imsi != null) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.imsi);
      if (value.oaid != null) ProtoAdapter.STRING.encodeWithTag(writer, 10, value.oaid);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UdId decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage bracket the loop and must stay paired. nextTag returns -1 once
      // this message's bytes are used up.
      long token = reader.beginMessage();
      for (int tag = reader.nextTag(); tag != -1; tag = reader.nextTag()) {
        switch (tag) {
          // If a scalar tag appears twice, the second value overwrites the first in the builder,
          // so the last occurrence wins.
          case 1: builder.sn(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.meid(ProtoAdapter.STRING.decode(reader)); break;
          // Each occurrence of tag 3 appends, which relies on the Builder constructor having
          // created a mutable list.
          case 3: builder.imei.add(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.mac(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.imei_md5(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.android_id(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.zone(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.language(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.imsi(ProtoAdapter.STRING.decode(reader)); break;
          case 10: builder.oaid(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognised tags are read with the raw adapter for their wire type and stored, so
            // re-encoding keeps them.
            com.squareup.wire.FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public UdId redact(UdId value) {
      // Only unknown fields are dropped; every declared field, imei included, is kept as is.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * A mutable staging object whose public fields can be set directly or through the chaining
   * setters. build can be called repeatedly, and each call returns a new message.
   */
  public static final class Builder extends com.squareup.wire.Message.Builder<UdId, Builder> {
    public String sn;

    public String meid;

    public List<String> imei;

    public String mac;

    public String imei_md5;

    public String android_id;

    public String zone;

    public String language;

    public String imsi;

    public String oaid;

    public Builder() {
      // Starts with an empty mutable list so decode can append to imei without a setter call.
      imei = com.squareup.wire.internal.Internal.newMutableList();
    }

    public Builder sn(String sn) {
      this.sn = sn;
      return this;
    }

    public Builder meid(String meid) {
      this.meid = meid;
      return this;
    }

    public Builder imei(List<String> imei) {
      // Rejects a list that contains null elements but keeps the caller's list itself. The copy
      // happens only in build, so edits made to that list before build are seen.
      com.squareup.wire.internal.Internal.checkElementsNotNull(imei);
      this.imei = imei;
      return this;
    }

    public Builder mac(String mac) {
      this.mac = mac;
      return this;
    }

    public Builder imei_md5(String imei_md5) {
      this.imei_md5 = imei_md5;
      return this;
    }

    public Builder android_id(String android_id) {
      this.android_id = android_id;
      return this;
    }

    public Builder zone(String zone) {
      this.zone = zone;
      return this;
    }

    public Builder language(String language) {
      this.language = language;
      return this;
    }

    public Builder imsi(String imsi) {
      this.imsi = imsi;
      return this;
    }

    public Builder oaid(String oaid) {
      this.oaid = oaid;
      return this;
    }

    @Override
    public UdId build() {
      // Adds the unknown fields collected by the base builder. The constructor copies imei, so the
      // builder can still be changed afterwards.
      return new UdId(sn, meid, imei, mac, imei_md5, android_id, zone, language, imsi, oaid, super.buildUnknownFields());
    }
  }
}
