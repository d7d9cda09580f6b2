/*
 * Holds a coordinate-system choice, longitude, latitude and a uint32 timestamp as an immutable
 * Wire protobuf message, and converts it to and from protobuf bytes. Instances come from the
 * constructors, from Builder.build, or from ProtoAdapter_Gps.decode, which fills a Builder tag by
 * tag. newBuilder goes the other way, so a message can be copied and then changed. Any field may
 * be null, and a null field is left out of encodedSize, encode and toString alike. Bytes for tags
 * the class does not know are kept as unknown fields, count in equals and hashCode, and are
 * written back after the known fields.
 */
package com.meizu.advertise.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;

import java.io.IOException;

import okio.ByteString;

public final class Gps extends Message<Gps, Gps.Builder> {
    public static final ProtoAdapter<Gps> ADAPTER = new ProtoAdapter_Gps();

    /**
     * Declared defaults are never substituted for nulls by this class, so a decoded message that
     * lacks a tag keeps that field null.
     */
    public static final CoordinateType DEFAULT_COORDINATE_TYPE;

    public static final Double DEFAULT_LONGITUDE;

    public static final Double DEFAULT_LATITUDE;

    public static final Integer DEFAULT_TIMESTAMP;

    private static final long serialVersionUID = 0L;

    @WireField(tag = 1, adapter = "com.meizu.advertise.proto.Gps$CoordinateType#ADAPTER")
    public final CoordinateType coordinate_type;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#DOUBLE")
    public final Double longitude;

    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#DOUBLE")
    public final Double latitude;

    /**
     * Read as a uint32 into a signed Integer, so wire values above 2147483647 appear negative
     * here, e.g. 4294967295 is held as -1.
     */
    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#UINT32")
    public final Integer timestamp;

    public Gps(CoordinateType coordinate_type, Double longitude, Double latitude, Integer timestamp) {
        this(coordinate_type, longitude, latitude, timestamp, ByteString.EMPTY);
    }

    /**
     * The adapter passed up lets Message serialize this instance; unknownFields holds the raw
     * bytes of unrecognized tags, ByteString.EMPTY when there are none.
     */
    public Gps(CoordinateType coordinate_type, Double longitude, Double latitude, Integer timestamp, ByteString unknownFields) {
        super(Gps.ADAPTER, unknownFields);
        this.coordinate_type = coordinate_type;
        this.longitude = longitude;
        this.latitude = latitude;
        this.timestamp = timestamp;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.coordinate_type = this.coordinate_type;
        builder.longitude = this.longitude;
        builder.latitude = this.latitude;
        builder.timestamp = this.timestamp;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if(other == this) {
            return true;
        }
        if(!(other instanceof Gps)) {
            return false;
        }
        Gps gps = (Gps)other;
        // Unknown fields take part, so two messages with the same four values but different
        // unrecognized bytes are unequal; Internal.equals treats two nulls as equal.
        return this.unknownFields().equals(gps.unknownFields()) && com.squareup.wire.internal.Internal.equals(this.coordinate_type, gps.coordinate_type) && com.squareup.wire.internal.Internal.equals(this.longitude, gps.longitude) && com.squareup.wire.internal.Internal.equals(this.latitude, gps.latitude) && com.squareup.wire.internal.Internal.equals(this.timestamp, gps.timestamp);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so
        // a hash that itself works out to 0 is recomputed on every call.
        int result = this.hashCode;
        if(result == 0) {
            // Folds unknown fields and then each field in tag order as h*37 plus the field hash,
            // using 0 for nulls.
            int partial = (this.unknownFields().hashCode() * 0x25 + (this.coordinate_type == null ? 0 : this.coordinate_type.hashCode())) * 0x25 + (this.longitude == null ? 0 : this.longitude.hashCode());
            int latitudeHash = this.latitude == null ? 0 : this.latitude.hashCode();
            int hash = (partial * 0x25 + latitudeHash) * 0x25 + (this.timestamp == null ? 0 : this.timestamp.hashCode());
            this.hashCode = hash;
            return hash;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if(this.coordinate_type != null) {
            builder.append(", coordinate_type=").append(this.coordinate_type);
        }
        if(this.longitude != null) {
            builder.append(", longitude=").append(this.longitude);
        }
        if(this.latitude != null) {
            builder.append(", latitude=").append(this.latitude);
        }
        if(this.timestamp != null) {
            builder.append(", timestamp=").append(this.timestamp);
        }
        // Each present field adds a leading ", ", so replacing the first two characters turns ",
        // longitude=1.0" into "Gps{longitude=1.0}"; with every field null the builder is empty and
        // the result is "Gps{}".
        return builder.replace(0, 2, "Gps{").append('}').toString();
    }

    static {
        DEFAULT_COORDINATE_TYPE = CoordinateType.WGS84;
        DEFAULT_LONGITUDE = 0.0;
        DEFAULT_LATITUDE = DEFAULT_LONGITUDE;
        DEFAULT_TIMESTAMP = 0;
    }

    private static final class ProtoAdapter_Gps extends ProtoAdapter<Gps> {
        ProtoAdapter_Gps() {
            super(FieldEncoding.LENGTH_DELIMITED, Gps.class);
        }

        @Override
        public int encodedSize(Gps gps) {
            // Sum of tag-plus-value sizes for each non-null field plus the raw unknown bytes; it
            // must match what encode writes, because it supplies the length prefix when this
            // message is nested in another.
            return (gps.coordinate_type == null ? 0 : CoordinateType.ADAPTER.encodedSizeWithTag(1, gps.coordinate_type)) + (gps.longitude == null ? 0 : ProtoAdapter.DOUBLE.encodedSizeWithTag(2, gps.longitude)) + (gps.latitude == null ? 0 : ProtoAdapter.DOUBLE.encodedSizeWithTag(3, gps.latitude)) + (gps.timestamp == null ? 0 : ProtoAdapter.UINT32.encodedSizeWithTag(4, gps.timestamp)) + gps.unknownFields().size();
        }

        /**
         * Writes known fields in ascending tag order, skipping nulls, then appends the preserved
         * unknown bytes verbatim.
         */
        @Override
        public void encode(ProtoWriter writer, Gps gps) throws IOException {
            if(gps.coordinate_type != null) {
                CoordinateType.ADAPTER.encodeWithTag(writer, 1, gps.coordinate_type);
            }
            if(gps.longitude != null) {
                ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, gps.longitude);
            }
            if(gps.latitude != null) {
                ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, gps.latitude);
            }
            if(gps.timestamp != null) {
                ProtoAdapter.UINT32.encodeWithTag(writer, 4, gps.timestamp);
            }
            writer.writeBytes(gps.unknownFields());
        }

        @Override
        public Gps decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token ties this beginMessage to the endMessage below, which marks the end of
            // this message's bytes.
            long token = reader.beginMessage();
            // nextTag yields -1 once this message is used up; a tag seen twice calls its setter
            // again, so the last value wins, e.g. two tag-2 entries keep the second longitude.
            for(int tag; (tag = reader.nextTag()) != -1; ) {
                switch(tag) {
                    case 1:
                        try {
                            builder.coordinate_type(CoordinateType.ADAPTER.decode(reader));
                        }
                        catch(ProtoAdapter.EnumConstantNotFoundException e) {
                            // Keep unrecognized enum values as unknown varint fields
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
                        }
                        break;
                    case 2:
                        builder.longitude(ProtoAdapter.DOUBLE.decode(reader));
                        break;
                    case 3:
                        builder.latitude(ProtoAdapter.DOUBLE.decode(reader));
                        break;
                    case 4:
                        builder.timestamp(ProtoAdapter.UINT32.decode(reader));
                        break;
                    default:
                        // For an unrecognized tag, its wire type picks the raw adapter that reads
                        // the value, so it can be stored and written back unchanged.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        /**
         * Drops only the unknown fields; no known field is marked as redacted, so the coordinates
         * and timestamp are kept.
         */
        @Override
        public Gps redact(Gps gps) {
            Builder builder = gps.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }


    /**
     * Mutable holder with chainable setters; build passes the fields unchanged, nulls included, to
     * the full constructor along with the collected unknown fields.
     */
    public static final class Builder extends Message.Builder<Gps, Builder> {
        public CoordinateType coordinate_type;
        public Double latitude;
        public Double longitude;
        public Integer timestamp;

        public Builder coordinate_type(CoordinateType coordinate_type) {
            this.coordinate_type = coordinate_type;
            return this;
        }

        @Override
        public Gps build() {
            return new Gps(this.coordinate_type, this.longitude, this.latitude, this.timestamp, super.buildUnknownFields());
        }

        public Builder latitude(Double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder longitude(Double longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder timestamp(Integer timestamp) {
            this.timestamp = timestamp;
            return this;
        }
    }


    /**
     * Enum carried in tag 1; getValue gives the number written to the wire, 1 for WGS84 and 2 for
     * GCJ02.
     */
    public enum CoordinateType implements WireEnum {
        WGS84(1),
        GCJ02(2);

        public static final ProtoAdapter<CoordinateType> ADAPTER;
        private final int value;

        CoordinateType(int value) {
            this.value = value;
        }

        /**
         * Maps a wire number back to its constant and returns null for any other number, e.g. 0 or
         * 3.
         */
        public static CoordinateType fromValue(int value) {
            if(value != 1) {
                return value == 2 ? CoordinateType.GCJ02 : null;
            }
            return CoordinateType.WGS84;
        }

        @Override
        public int getValue() {
            return this.value;
        }

        static {
            ADAPTER = ProtoAdapter.newEnumAdapter(CoordinateType.class);
        }
    }

}
