/*
 * Defines an immutable Wire protobuf message describing a device through two enums, five strings
 * and nested UdId and Size messages, together with the OsType and DeviceType enums it uses. Values
 * are assembled with Builder and copied back with newBuilder; DeviceAdapter, published as ADAPTER,
 * sizes, writes, reads and redacts them field by field in tag order 1 to 9. CommonPara nests a
 * Device at its tag 4 and calls this adapter for it, including from its redact. Each enum maps its
 * constants to wire numbers through getValue and back through fromValue, and its ADAPTER is built
 * from the enum class.
 */
package com.meizu.advertise.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class Device extends Message<Device, Device.Builder> {
    public static final ProtoAdapter<Device> ADAPTER = new DeviceAdapter();
    /**
     * Assigned in the static block below; like the string defaults, neither build nor decode fills
     * these in, so absent fields stay null.
     */
    public static final Device.DeviceType DEFAULT_DEVICE_TYPE;
    public static final Device.OsType DEFAULT_OS_TYPE;
    public static final String DEFAULT_OS_VERSION = "";
    public static final String DEFAULT_VENDOR = "";
    public static final String DEFAULT_MODEL = "";
    public static final String DEFAULT_USER_AGENT = "";
    public static final String DEFAULT_FLYME_VERSION = "";
    @WireField(
        tag = 1,
        adapter = "com.meizu.advertise.proto.Device$DeviceType#ADAPTER"
    )
    public final Device.DeviceType device_type;
    @WireField(
        tag = 2,
        adapter = "com.meizu.advertise.proto.Device$OsType#ADAPTER"
    )
    public final Device.OsType os_type;
    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String os_version;
    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String vendor;
    @WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String model;
    /**
     * udid and screen_size are the only message-typed fields, and the only ones redact passes to
     * another adapter instead of copying.
     */
    @WireField(
        tag = 6,
        adapter = "com.meizu.advertise.proto.UdId#ADAPTER"
    )
    public final UdId udid;
    @WireField(
        tag = 7,
        adapter = "com.meizu.advertise.proto.Size#ADAPTER"
    )
    public final Size screen_size;
    @WireField(
        tag = 8,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String user_agent;
    @WireField(
        tag = 9,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String flyme_version;
    private static final long serialVersionUID = 0L;

    /**
     * ByteString.EMPTY keeps unknownFields non-null, so equals, hashCode and encodedSize can use
     * it unconditionally.
     */
    public Device(Device.DeviceType device_type, Device.OsType os_type, String os_version, String vendor, String model, UdId udid, Size screen_size, String user_agent, String flyme_version) {
        this(device_type, os_type, os_version, vendor, model, udid, screen_size, user_agent, flyme_version, ByteString.EMPTY);
    }

    public Device(Device.DeviceType device_type, Device.OsType os_type, String os_version, String vendor, String model, UdId udid, Size screen_size, String user_agent, String flyme_version, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.device_type = device_type;
        this.os_type = os_type;
        this.os_version = os_version;
        this.vendor = vendor;
        this.model = model;
        this.udid = udid;
        this.screen_size = screen_size;
        this.user_agent = user_agent;
        this.flyme_version = flyme_version;
    }

    /**
     * Copies all nine fields and the unknown bytes, so an unchanged builder rebuilds an equal
     * Device; redact starts from this copy.
     */
    @Override
    public Device.Builder newBuilder() {
        Device.Builder builder = new Device.Builder();
        builder.device_type = this.device_type;
        builder.os_type = this.os_type;
        builder.os_version = this.os_version;
        builder.vendor = this.vendor;
        builder.model = this.model;
        builder.udid = this.udid;
        builder.screen_size = this.screen_size;
        builder.user_agent = this.user_agent;
        builder.flyme_version = this.flyme_version;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof Device)) {
            return false;
        } else {
            Device o = (Device)other;
            // Unknown bytes are checked first, then the fields in tag order; Internal.equals makes
            // two nulls equal, so an unset field only matches an unset field.
            return !this.unknownFields().equals(o.unknownFields())?false:(!Internal.equals(this.device_type, o.device_type)?false:(!Internal.equals(this.os_type, o.os_type)?false:(!Internal.equals(this.os_version, o.os_version)?false:(!Internal.equals(this.vendor, o.vendor)?false:(!Internal.equals(this.model, o.model)?false:(!Internal.equals(this.udid, o.udid)?false:(!Internal.equals(this.screen_size, o.screen_size)?false:(!Internal.equals(this.user_agent, o.user_agent)?false:Internal.equals(this.flyme_version, o.flyme_version)))))))));
        }
    }

    @Override
    public int hashCode() {
        // Cached in the Wire Message base with zero meaning not yet computed, so a hash that truly
        // equals 0 is recomputed on each call.
        int result = this.hashCode;
        if(result == 0) {
            // Starting from the unknown-field hash, each of the nine fields is folded in tag order
            // as result*37+h, using 0 for null and letting int overflow wrap.
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.device_type != null?this.device_type.hashCode():0);
            result = result * 37 + (this.os_type != null?this.os_type.hashCode():0);
            result = result * 37 + (this.os_version != null?this.os_version.hashCode():0);
            result = result * 37 + (this.vendor != null?this.vendor.hashCode():0);
            result = result * 37 + (this.model != null?this.model.hashCode():0);
            result = result * 37 + (this.udid != null?this.udid.hashCode():0);
            result = result * 37 + (this.screen_size != null?this.screen_size.hashCode():0);
            result = result * 37 + (this.user_agent != null?this.user_agent.hashCode():0);
            result = result * 37 + (this.flyme_version != null?this.flyme_version.hashCode():0);
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if(this.device_type != null) {
            builder.append(", device_type=").append(this.device_type);
        }

        if(this.os_type != null) {
            builder.append(", os_type=").append(this.os_type);
        }

        if(this.os_version != null) {
            builder.append(", os_version=").append(this.os_version);
        }

        if(this.vendor != null) {
            builder.append(", vendor=").append(this.vendor);
        }

        if(this.model != null) {
            builder.append(", model=").append(this.model);
        }

        if(this.udid != null) {
            builder.append(", udid=").append(this.udid);
        }

        if(this.screen_size != null) {
            builder.append(", screen_size=").append(this.screen_size);
        }

        if(this.user_agent != null) {
            builder.append(", user_agent=").append(this.user_agent);
        }

        if(this.flyme_version != null) {
            builder.append(", flyme_version=").append(this.flyme_version);
        }

        // Each set field is appended after ", " and the first two characters are replaced by the
        // prefix: os_type=ANDROID and model="m" give "Device{os_type=ANDROID, model=m}", and no
        // set fields give "Device{}".
        return builder.replace(0, 2, "Device{").append('}').toString();
    }

    static {
        // Static initializers run in textual order, so this runs after ADAPTER is created; PHONE
        // and ANDROID are the constants numbered 1 in their enums.
        DEFAULT_DEVICE_TYPE = Device.DeviceType.PHONE;
        DEFAULT_OS_TYPE = Device.OsType.ANDROID;
    }

    private static final class DeviceAdapter extends ProtoAdapter<Device> {
        DeviceAdapter() {
            // LENGTH_DELIMITED because a Device nested in CommonPara is written as a
            // length-prefixed block.
            super(FieldEncoding.LENGTH_DELIMITED, Device.class);
        }

        @Override
        public int encodedSize(Device value) {
            // Must agree with encode byte for byte: null fields add nothing, set fields add tag
            // plus payload, and unknown bytes count as stored.
            return (value.device_type != null?Device.DeviceType.ADAPTER.encodedSizeWithTag(1, value.device_type):0) + (value.os_type != null?Device.OsType.ADAPTER.encodedSizeWithTag(2, value.os_type):0) + (value.os_version != null?ProtoAdapter.STRING.encodedSizeWithTag(3, value.os_version):0) + (value.vendor != null?ProtoAdapter.STRING.encodedSizeWithTag(4, value.vendor):0) + (value.model != null?ProtoAdapter.STRING.encodedSizeWithTag(5, value.model):0) + (value.udid != null?UdId.ADAPTER.encodedSizeWithTag(6, value.udid):0) + (value.screen_size != null?Size.ADAPTER.encodedSizeWithTag(7, value.screen_size):0) + (value.user_agent != null?ProtoAdapter.STRING.encodedSizeWithTag(8, value.user_agent):0) + (value.flyme_version != null?ProtoAdapter.STRING.encodedSizeWithTag(9, value.flyme_version):0) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Device value) throws IOException {
            if(value.device_type != null) {
                Device.DeviceType.ADAPTER.encodeWithTag(writer, 1, value.device_type);
            }

            if(value.os_type != null) {
                Device.OsType.ADAPTER.encodeWithTag(writer, 2, value.os_type);
            }

            if(value.os_version != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.os_version);
            }

            if(value.vendor != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.vendor);
            }

            if(value.model != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.model);
            }

            if(value.udid != null) {
                UdId.ADAPTER.encodeWithTag(writer, 6, value.udid);
            }

            if(value.screen_size != null) {
                Size.ADAPTER.encodeWithTag(writer, 7, value.screen_size);
            }

            if(value.user_agent != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 8, value.user_agent);
            }

            if(value.flyme_version != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 9, value.flyme_version);
            }

            // Unknown bytes go after all known fields, so unrecognised tags move to the end when a
            // decoded Device is re-encoded.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Device decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token ties this message's bounds to endMessage, which is called once nextTag
            // returns -1; a repeated tag below overwrites, so its last value wins.
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                if(tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                FieldEncoding fieldEncoding;
                switch(tag) {
                    case 1:
                        // Only 1 and 2 map to a DeviceType; a 3 on tag 1, for example, is caught
                        // here and stored as a VARINT unknown field, and device_type keeps its
                        // previous value, null unless an earlier tag 1 set it.
                        try {
                            builder.device_type(Device.DeviceType.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
                        }
                        break;
                    case 2:
                        // Same handling for OsType: numbers other than 1 and 2 are kept as unknown
                        // varints under tag 2 instead of aborting the decode.
                        try {
                            builder.os_type(Device.OsType.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
                        }
                        break;
                    case 3:
                        builder.os_version(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.vendor(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.model(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 6:
                        builder.udid(UdId.ADAPTER.decode(reader));
                        break;
                    case 7:
                        builder.screen_size(Size.ADAPTER.decode(reader));
                        break;
                    case 8:
                        builder.user_agent(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 9:
                        builder.flyme_version(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Any other tag is read with the raw adapter for its peeked wire encoding
                        // and kept so re-encoding preserves it.
                        fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }

        /**
         * Only udid and screen_size go through their own adapters' redact; the enums and all
         * strings, user_agent and model included, are copied as they are, and unknown fields are
         * cleared.
         */
        @Override
        public Device redact(Device value) {
            Builder builder = value.newBuilder();
            if(builder.udid != null) {
                builder.udid = UdId.ADAPTER.redact(builder.udid);
            }

            if(builder.screen_size != null) {
                builder.screen_size = Size.ADAPTER.redact(builder.screen_size);
            }

            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Fields are public and unchecked; build passes them, nulls included, straight to the full
     * constructor with the unknown fields gathered by addUnknownField.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<Device, Device.Builder> {
        public Device.DeviceType device_type;
        public Device.OsType os_type;
        public String os_version;
        public String vendor;
        public String model;
        public UdId udid;
        public Size screen_size;
        public String user_agent;
        public String flyme_version;

        public Builder() {
        }

        public Device.Builder device_type(Device.DeviceType device_type) {
            this.device_type = device_type;
            return this;
        }

        public Device.Builder os_type(Device.OsType os_type) {
            this.os_type = os_type;
            return this;
        }

        public Device.Builder os_version(String os_version) {
            this.os_version = os_version;
            return this;
        }

        public Device.Builder vendor(String vendor) {
            this.vendor = vendor;
            return this;
        }

        public Device.Builder model(String model) {
            this.model = model;
            return this;
        }

        public Device.Builder udid(UdId udid) {
            this.udid = udid;
            return this;
        }

        public Device.Builder screen_size(Size screen_size) {
            this.screen_size = screen_size;
            return this;
        }

        public Device.Builder user_agent(String user_agent) {
            this.user_agent = user_agent;
            return this;
        }

        public Device.Builder flyme_version(String flyme_version) {
            this.flyme_version = flyme_version;
            return this;
        }

        @Override
        public Device build() {
            return new Device(this.device_type, this.os_type, this.os_version, this.vendor, this.model, this.udid, this.screen_size, this.user_agent, this.flyme_version, super.buildUnknownFields());
        }
    }

    /**
     * Wire numbers start at 1; getValue supplies the number encode writes for each constant.
     */
    public static enum OsType implements WireEnum {
        ANDROID(1),
        IOS(2);

        /**
         * Built from the enum class; numbers it cannot map are reported as
         * EnumConstantNotFoundException, which DeviceAdapter.decode catches for tag 2.
         */
        public static final ProtoAdapter<Device.OsType> ADAPTER = ProtoAdapter.newEnumAdapter(Device.OsType.class);
        private final int value;

        private OsType(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return this.value;
        }

        /**
         * Inverse of getValue: 1 gives ANDROID, 2 gives IOS, and any other number, 0 or negatives
         * included, gives null, so callers must check the result.
         */
        public static Device.OsType fromValue(int value) {
            switch(value) {
                case 1:
                    return ANDROID;
                case 2:
                    return IOS;
                default:
                    return null;
            }
        }
    }

    /**
     * Numbered like OsType from 1; getValue gives the number written under tag 1.
     */
    public static enum DeviceType implements WireEnum {
        PHONE(1),
        TABLET(2);

        /**
         * Created from the enum class; unmappable numbers on tag 1 surface as
         * EnumConstantNotFoundException, which DeviceAdapter.decode catches.
         */
        public static final ProtoAdapter<Device.DeviceType> ADAPTER = ProtoAdapter.newEnumAdapter(Device.DeviceType.class);
        private final int value;

        private DeviceType(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return this.value;
        }

        /**
         * 1 gives PHONE, 2 gives TABLET, and every other number gives null.
         */
        public static Device.DeviceType fromValue(int value) {
            switch(value) {
                case 1:
                    return PHONE;
                case 2:
                    return TABLET;
                default:
                    return null;
            }
        }
    }
}
