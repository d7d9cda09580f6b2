/*
 * Holds four optional fields as an immutable Wire message with tags 1 to 4: two strings, an int32
 * and a bool. ADAPTER decodes tags into a Builder and calls build. encode writes each non-null
 * field in tag order, then any unknown fields captured on decode. A null field is absent on the
 * wire and in toString and adds 0 in hashCode, and in equals it differs from a field set to zero
 * or false.
 */
package com.meizu.advertise.proto;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;

public final class WiFiAp extends com.squareup.wire.Message<WiFiAp, WiFiAp.Builder> {
  public static final ProtoAdapter<WiFiAp> ADAPTER = new ProtoAdapter_WiFiAp();

  private static final long serialVersionUID = 0L;

  /**
   * The constructors do not apply these defaults; a field left unset stays null.
   */
  public static final String DEFAULT_AP_MAC = "";

  public static final Integer DEFAULT_RSSI = 0;

  public static final String DEFAULT_AP_NAME = "";

  public static final Boolean DEFAULT_IS_CONNECTED = false;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String ap_mac;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer rssi;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String ap_name;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean is_connected;

  public WiFiAp(String ap_mac, Integer rssi, String ap_name, Boolean is_connected) {
    this(ap_mac, rssi, ap_name, is_connected, okio.ByteString.EMPTY);
  }

  /**
   * Fields are stored as given, with no checks. rssi and is_connected are boxed, so null is a
   * valid "not set" state.
   */
  public WiFiAp(String ap_mac, Integer rssi, String ap_name, Boolean is_connected, okio.ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.ap_mac = ap_mac;
    this.rssi = rssi;
    this.ap_name = ap_name;
    this.is_connected = is_connected;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.ap_mac = ap_mac;
    builder.rssi = rssi;
    builder.ap_name = ap_name;
    builder.is_connected = is_connected;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof WiFiAp)) return false;
    WiFiAp o = (WiFiAp) other;
    // Unknown fields count. Internal.equals treats two nulls as equal but a null rssi as different
    // from 0.
    return unknownFields().equals(o.unknownFields())
        && com.squareup.wire.internal.Internal.equals(ap_mac, o.ap_mac)
        && com.squareup.wire.internal.Internal.equals(rssi, o.rssi)
        && com.squareup.wire.internal.Internal.equals(ap_name, o.ap_name)
        && com.squareup.wire.internal.Internal.equals(is_connected, o.is_connected);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, with 0 meaning not yet computed. The fields are
    // final, so the cached value stays valid.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (ap_mac != null ? ap_mac.hashCode() : 0);
      result = result * 37 + (rssi != null ? rssi.hashCode() : 0);
      result = result * 37 + (ap_name != null ? ap_name.hashCode() : 0);
      result = result * 37 + (is_connected != null ? is_connected.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (ap_mac != null) builder.append(", ap_mac=").append(ap_mac);
    if (rssi != null) builder.append(", rssi=").append(rssi);
    if (ap_name != null) builder.append(", ap_name=").append(ap_name);
    if (is_connected != null) builder.append(", is_connected=").append(is_connected);
    // The leading ", " of the first field is replaced by the class name, so rssi=-60 alone gives
    // "WiFiAp{rssi=-60}".
    return builder.replace(0, 2, "WiFiAp{").append('}').toString();
  }

  private static final class ProtoAdapter_WiFiAp extends ProtoAdapter<WiFiAp> {
    ProtoAdapter_WiFiAp() {
      super(com.squareup.wire.FieldEncoding.LENGTH_DELIMITED, WiFiAp.class);
    }

    @Override
    public int encodedSize(WiFiAp value) {
      // Must match encode. INT32 writes a negative value as a ten-byte varint, so rssi=-60 costs
      // 1+10 = 11 bytes while rssi=60 costs 2. A bool costs 2, and ap_mac="ab" costs 4.
      return (value.ap_mac != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.ap_mac) : 0)
          + (value.rssi != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.rssi) : 0)
          + (value.ap_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.ap_name) : 0)
          + (value.is_connected != null ? ProtoAdapter.BOOL.encodedSizeWithTag(4, value.is_connected) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, WiFiAp value) throws IOException {
      if (value.ap_mac != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.ap_mac);
      if (value.rssi != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.rssi);
      if (value.ap_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.ap_name);
      if (value.is_connected != null) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.is_connected);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public WiFiAp decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage must stay paired around the loop. A repeated tag overwrites
      // the earlier value, so the last one wins, and unknown tags are kept in the builder.
      long token = reader.beginMessage();
      for (int tag = reader.nextTag(); tag != -1; tag = reader.nextTag()) {
        switch (tag) {
          case 1: builder.ap_mac(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.rssi(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.ap_name(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.is_connected(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            com.squareup.wire.FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public WiFiAp redact(WiFiAp value) {
      // Only unknown fields are removed; all four declared fields are kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<WiFiAp, Builder> {
    public String ap_mac;

    public Integer rssi;

    public String ap_name;

    public Boolean is_connected;

    /**
     * There are no repeated fields, so nothing needs initializing and every field starts null.
     */
    public Builder() {
    }

    public Builder ap_mac(String ap_mac) {
      this.ap_mac = ap_mac;
      return this;
    }

    public Builder rssi(Integer rssi) {
      this.rssi = rssi;
      return this;
    }

    public Builder ap_name(String ap_name) {
      this.ap_name = ap_name;
      return this;
    }

    public Builder is_connected(Boolean is_connected) {
      this.is_connected = is_connected;
      return this;
    }

    @Override
    public WiFiAp build() {
      // Each call builds a new message from the current values and the base builder's unknown
      // fields.
      return new WiFiAp(ap_mac, rssi, ap_name, is_connected, super.buildUnknownFields());
    }
  }
}
