/*
 * Defines an immutable protobuf message on the Wire runtime that bundles two strings, nested App
 * and Device messages and a Network.ConnectionType enum. Builder collects values and build hands
 * them, with any collected unknown fields, to the full constructor; newBuilder copies them back so
 * a message can be edited. CommonParaAdapter, published as ADAPTER, does all wire work:
 * encodedSize and encode walk tags 1 to 5 in the same order, decode fills a Builder tag by tag,
 * and redact delegates the nested messages to their own adapters. The tags in the WireField
 * annotations, the decode switch and encode must stay in step.
 */
package com.meizu.advertise.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class CommonPara extends Message<CommonPara, CommonPara.Builder> {
    public static final ProtoAdapter<CommonPara> ADAPTER = new CommonParaAdapter();
    /**
     * Neither build nor decode applies these defaults, so an absent field stays null and callers
     * who want a default must substitute it themselves.
     */
    public static final String DEFAULT_MZID = "";
    public static final String DEFAULT_APIVER = "";
    public static final Network.ConnectionType DEFAULT_CONNECTION_TYPE = Network.ConnectionType.CONNECTION_UNKNOWN;
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String mzId;
    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String apiVer;
    @WireField(
        tag = 3,
        adapter = "com.meizu.advertise.proto.App#ADAPTER"
    )
    public final App app_info;
    @WireField(
        tag = 4,
        adapter = "com.meizu.advertise.proto.Device#ADAPTER"
    )
    public final Device device_info;
    @WireField(
        tag = 5,
        adapter = "com.meizu.advertise.proto.Network$ConnectionType#ADAPTER"
    )
    public final Network.ConnectionType connection_type;
    private static final long serialVersionUID = 0L;

    /**
     * ByteString.EMPTY keeps unknownFields non-null, so equals, hashCode and encodedSize can call
     * it without a check.
     */
    public CommonPara(String mzId, String apiVer, App app_info, Device device_info, Network.ConnectionType connection_type) {
        this(mzId, apiVer, app_info, device_info, connection_type, ByteString.EMPTY);
    }

    public CommonPara(String mzId, String apiVer, App app_info, Device device_info, Network.ConnectionType connection_type, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.mzId = mzId;
        this.apiVer = apiVer;
        this.app_info = app_info;
        this.device_info = device_info;
        this.connection_type = connection_type;
    }

    /**
     * Copies every field and the unknown bytes, so building the returned builder unchanged yields
     * a message equal to this one; redact starts from this copy.
     */
    @Override
    public CommonPara.Builder newBuilder() {
        CommonPara.Builder builder = new CommonPara.Builder();
        builder.mzId = this.mzId;
        builder.apiVer = this.apiVer;
        builder.app_info = this.app_info;
        builder.device_info = this.device_info;
        builder.connection_type = this.connection_type;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof CommonPara)) {
            return false;
        } else {
            CommonPara o = (CommonPara)other;
            // Unknown bytes are compared first, then each field in tag order; Internal.equals
            // treats two nulls as equal, so an unset field only matches another unset field.
            return !this.unknownFields().equals(o.unknownFields())?false:(!Internal.equals(this.mzId, o.mzId)?false:(!Internal.equals(this.apiVer, o.apiVer)?false:(!Internal.equals(this.app_info, o.app_info)?false:(!Internal.equals(this.device_info, o.device_info)?false:Internal.equals(this.connection_type, o.connection_type)))));
        }
    }

    @Override
    public int hashCode() {
        // hashCode is a cached field of the Wire Message base where zero means not computed, so a
        // hash that really comes out as 0 is recomputed on every call.
        int result = this.hashCode;
        if(result == 0) {
            // With unknown-field hash u and field hashes h1..h5 (0 for null) the result is
            // ((((u*37+h1)*37+h2)*37+h3)*37+h4)*37+h5, with int overflow wrapping.
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.mzId != null?this.mzId.hashCode():0);
            result = result * 37 + (this.apiVer != null?this.apiVer.hashCode():0);
            result = result * 37 + (this.app_info != null?this.app_info.hashCode():0);
            result = result * 37 + (this.device_info != null?this.device_info.hashCode():0);
            result = result * 37 + (this.connection_type != null?this.connection_type.hashCode():0);
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if(this.mzId != null) {
            builder.append(", mzId=").append(this.mzId);
        }

        if(this.apiVer != null) {
            builder.append(", apiVer=").append(this.apiVer);
        }

        if(this.app_info != null) {
            builder.append(", app_info=").append(this.app_info);
        }

        if(this.device_info != null) {
            builder.append(", device_info=").append(this.device_info);
        }

        if(this.connection_type != null) {
            builder.append(", connection_type=").append(this.connection_type);
        }

        // Every appended field starts with ", " and replace swaps the first two characters for the
        // prefix: mzId="a" alone gives "CommonPara{mzId=a}", and with all fields null the empty
        // buffer becomes "CommonPara{}".
        return builder.replace(0, 2, "CommonPara{").append('}').toString();
    }

    private static final class CommonParaAdapter extends ProtoAdapter<CommonPara> {
        CommonParaAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, CommonPara.class);
        }

        @Override
        public int encodedSize(CommonPara value) {
            // Must match encode byte for byte: a null field adds nothing, a set field adds its tag
            // plus payload, and unknown bytes count as stored.
            return (value.mzId != null?ProtoAdapter.STRING.encodedSizeWithTag(1, value.mzId):0) + (value.apiVer != null?ProtoAdapter.STRING.encodedSizeWithTag(2, value.apiVer):0) + (value.app_info != null?App.ADAPTER.encodedSizeWithTag(3, value.app_info):0) + (value.device_info != null?Device.ADAPTER.encodedSizeWithTag(4, value.device_info):0) + (value.connection_type != null?Network.ConnectionType.ADAPTER.encodedSizeWithTag(5, value.connection_type):0) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, CommonPara value) throws IOException {
            if(value.mzId != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.mzId);
            }

            if(value.apiVer != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.apiVer);
            }

            if(value.app_info != null) {
                App.ADAPTER.encodeWithTag(writer, 3, value.app_info);
            }

            if(value.device_info != null) {
                Device.ADAPTER.encodeWithTag(writer, 4, value.device_info);
            }

            if(value.connection_type != null) {
                Network.ConnectionType.ADAPTER.encodeWithTag(writer, 5, value.connection_type);
            }

            // Unknown fields go after all known ones, so a decoded message re-encodes with its
            // unrecognised tags moved to the end.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public CommonPara decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token must be passed to endMessage once nextTag returns -1 at the end of this
            // message's bytes.
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                if(tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                // A repeated tag overwrites the builder field, so its last occurrence wins.
                switch(tag) {
                    case 1:
                        builder.mzId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.apiVer(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.app_info(App.ADAPTER.decode(reader));
                        break;
                    case 4:
                        builder.device_info(Device.ADAPTER.decode(reader));
                        break;
                    case 5:
                        // An enum number ConnectionType cannot map is kept as a VARINT unknown
                        // field under tag 5 rather than failing the decode, and connection_type
                        // keeps its previous value.
                        try {
                            builder.connection_type(Network.ConnectionType.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
                        }
                        break;
                    default:
                        // Unrecognised tags are read with the raw adapter for their wire encoding
                        // and preserved so re-encoding keeps them.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }

        /**
         * App and Device go through their adapters' redact and unknown fields are dropped; the
         * strings and connection_type are copied unchanged.
         */
        @Override
        public CommonPara redact(CommonPara value) {
            Builder builder = value.newBuilder();
            if(builder.app_info != null) {
                builder.app_info = App.ADAPTER.redact(builder.app_info);
            }

            if(builder.device_info != null) {
                builder.device_info = Device.ADAPTER.redact(builder.device_info);
            }

            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Nothing is validated: any field may stay null, and build passes the current values straight
     * to the constructor.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<CommonPara, CommonPara.Builder> {
        public String mzId;
        public String apiVer;
        public App app_info;
        public Device device_info;
        public Network.ConnectionType connection_type;

        public Builder() {
        }

        public CommonPara.Builder mzId(String mzId) {
            this.mzId = mzId;
            return this;
        }

        public CommonPara.Builder apiVer(String apiVer) {
            this.apiVer = apiVer;
            return this;
        }

        public CommonPara.Builder app_info(App app_info) {
            this.app_info = app_info;
            return this;
        }

        public CommonPara.Builder device_info(Device device_info) {
            this.device_info = device_info;
            return this;
        }

        public CommonPara.Builder connection_type(Network.ConnectionType connection_type) {
            this.connection_type = connection_type;
            return this;
        }

        @Override
        public CommonPara build() {
            return new CommonPara(this.mzId, this.apiVer, this.app_info, this.device_info, this.connection_type, super.buildUnknownFields());
        }
    }
}
