/*
 * Carries a numeric code, a text message and a list of SdkConfig entries as an immutable Wire
 * protobuf response. The ADAPTER writes code as an unsigned 64-bit varint under tag 1, message
 * under tag 2, and each SdkConfig as its own tag 3 entry, then appends the unknown fields kept
 * from decoding. decode rebuilds the list, one element per tag 3 occurrence. The message holds the
 * list read-only and the Builder holds a mutable copy, so changes go through newBuilder and build.
 */
package com.meizu.advertise.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;
import java.util.List;

public final class AppConfigResponse extends Message<AppConfigResponse, AppConfigResponse.Builder> {
    public static final ProtoAdapter<AppConfigResponse> ADAPTER = new ProtoAdapter<AppConfigResponse>(FieldEncoding.LENGTH_DELIMITED, AppConfigResponse.class) {
        public int encodedSize(AppConfigResponse response) {
            int codeSize;
            int messageSize;
            if (response.code != null) {
                // UINT64 writes the Long as an unsigned varint. Code 200 needs one tag byte plus
                // two varint bytes, 3 in all. A negative Long counts as a large unsigned value and
                // takes ten varint bytes.
                codeSize = ProtoAdapter.UINT64.encodedSizeWithTag(1, response.code);
            } else {
                codeSize = 0;
            }
            if (response.message != null) {
                messageSize = ProtoAdapter.STRING.encodedSizeWithTag(2, response.message);
            } else {
                messageSize = 0;
            }
            // The repeated adapter adds one tagged, length-prefixed entry per element, so an empty
            // list adds 0.
            int sdkConfigSize = SdkConfig.ADAPTER.asRepeated().encodedSizeWithTag(3, response.sdkConfig);
            return codeSize + messageSize + sdkConfigSize + response.unknownFields().size();
        }

        public void encode(ProtoWriter writer, AppConfigResponse response) throws IOException {
            if (response.code != null)
                ProtoAdapter.UINT64.encodeWithTag(writer, 1, response.code);
            if (response.message != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 2, response.message);
            // Each element is written as a separate tag 3 field, in list order.
            SdkConfig.ADAPTER.asRepeated().encodeWithTag(writer, 3, response.sdkConfig);
            writer.writeBytes(response.unknownFields());
        }

        public AppConfigResponse decode(ProtoReader reader) throws IOException {
            AppConfigResponse.Builder builder = new AppConfigResponse.Builder();
            long token = reader.beginMessage();
            while (true) {
                // nextTag returns -1 at the end of this message, which ends the loop and closes
                // the token from beginMessage.
                int tag = reader.nextTag();
                if (tag != -1) {
                    if (tag != 1) {
                        if (tag != 2) {
                            if (tag != 3) {
                                FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                                builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                                continue;
                            }
                            // Each tag 3 occurrence appends one SdkConfig, so wire order becomes
                            // list order. Tags 1 and 2 overwrite on repeat, so the last one wins.
                            builder.sdkConfig.add(SdkConfig.ADAPTER.decode(reader));
                            continue;
                        }
                        builder.message(ProtoAdapter.STRING.decode(reader));
                        continue;
                    }
                    builder.code(ProtoAdapter.UINT64.decode(reader));
                    continue;
                }
                reader.endMessage(token);
                return builder.build();
            }
        }

        public AppConfigResponse redact(AppConfigResponse response) {
            AppConfigResponse.Builder builder = response.newBuilder();
            // Every SdkConfig in the builder's copy of the list goes through SdkConfig's
            // redaction. code and message stay as they are.
            com.squareup.wire.internal.Internal.redactElements(builder.sdkConfig, SdkConfig.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    };

    /**
     * Constant for the code field. Neither the constructor nor encode substitutes it for a null
     * code.
     */
    public static final Long DEFAULT_CODE = Long.valueOf(0L);

    public static final String DEFAULT_MESSAGE = "";

    private static final long serialVersionUID = 0L;

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
    public final Long code;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String message;

    @WireField(tag = 3, adapter = "com.meizu.advertise.proto.SdkConfig#ADAPTER", label = WireField.Label.REPEATED)
    public final List<SdkConfig> sdkConfig;

    public AppConfigResponse(Long code, String message, List<SdkConfig> sdkConfig) {
        this(code, message, sdkConfig, okio.ByteString.EMPTY);
    }

    public AppConfigResponse(Long code, String message, List<SdkConfig> sdkConfig, okio.ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.code = code;
        this.message = message;
        // The message keeps its own read-only copy, so later changes to the list passed in do not
        // alter it.
        this.sdkConfig = com.squareup.wire.internal.Internal.immutableCopyOf("sdkConfig", sdkConfig);
    }

    public AppConfigResponse.Builder newBuilder() {
        AppConfigResponse.Builder builder = new AppConfigResponse.Builder();
        builder.code = this.code;
        builder.message = this.message;
        // The builder gets a mutable copy, so it can add or replace entries without touching this
        // instance.
        builder.sdkConfig = com.squareup.wire.internal.Internal.copyOf("sdkConfig", this.sdkConfig);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        boolean bool = true;
        if (other == this)
            return true;
        if (!(other instanceof AppConfigResponse))
            return false;
        AppConfigResponse response = (AppConfigResponse) other;
        // The list is compared element by element, in order, after the unknown bytes and the two
        // scalar fields.
        if (!unknownFields().equals(response.unknownFields()) || !com.squareup.wire.internal.Internal.equals(this.code, response.code) || !com.squareup.wire.internal.Internal.equals(this.message, response.message) || !this.sdkConfig.equals(response.sdkConfig))
            bool = false;
        return bool;
    }

    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            int fieldHash;
            result = unknownFields().hashCode();
            Long codeValue = this.code;
            if (codeValue != null) {
                fieldHash = codeValue.hashCode();
            } else {
                fieldHash = 0;
            }
            result = result * 37 + fieldHash;
            String str = this.message;
            if (str != null) {
                fieldHash = str.hashCode();
            } else {
                fieldHash = 0;
            }
            // Folds in message, then the list hash, each after a multiply by 37. The result
            // depends on field order and on element order.
            result = (result * 37 + fieldHash) * 37 + this.sdkConfig.hashCode();
            this.hashCode = result;
        }
        return result;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        if (this.code != null)
            stringBuilder.append(", code=").append(this.code);
        if (this.message != null)
            stringBuilder.append(", message=").append(this.message);
        // An empty list is left out of the text, while code and message appear whenever they are
        // non-null.
        if (!this.sdkConfig.isEmpty())
            stringBuilder.append(", sdkConfig=").append(this.sdkConfig);
        return stringBuilder.replace(0, 2, "AppConfigResponse{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<AppConfigResponse, Builder> {
        public Long code;

        public String message;

        /**
         * Starts as an empty mutable list, so decode can append to it directly.
         */
        public List<SdkConfig> sdkConfig = com.squareup.wire.internal.Internal.newMutableList();

        public Builder code(Long code) {
            this.code = code;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        /**
         * Rejects a list holding a null element. Otherwise the list is stored as given and copied
         * only when build creates the message.
         */
        public Builder sdkConfig(List<SdkConfig> sdkConfig) {
            com.squareup.wire.internal.Internal.checkElementsNotNull(sdkConfig);
            this.sdkConfig = sdkConfig;
            return this;
        }

        public AppConfigResponse build() {
            return new AppConfigResponse(this.code, this.message, this.sdkConfig, super.buildUnknownFields());
        }
    }
}
