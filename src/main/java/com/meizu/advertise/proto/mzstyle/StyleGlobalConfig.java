/*
 * Immutable protobuf message that carries one optional 32-bit integer, layoutType, under field tag
 * 1. It comes with a Wire adapter that sizes, writes, reads and redacts the message, and a Builder
 * that creates or copies instances. Decoding fills a Builder and finishes with build(), which
 * keeps any unrecognized bytes so that a later encode writes them back out. encodedSize and encode
 * both skip a null layoutType in the same way, so the computed size matches what is written.
 */
package com.meizu.advertise.proto.mzstyle;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;

public final class StyleGlobalConfig
        extends com.squareup.wire.Message<StyleGlobalConfig, StyleGlobalConfig.Builder>
{
    private static final long serialVersionUID = 0;

    public static final ProtoAdapter<StyleGlobalConfig> ADAPTER = new ProtoAdapter_StyleGlobalConfig();
    /**
     * Proto default for layoutType. Neither decode nor build applies it, so a field absent from
     * the input stays null.
     */
    public static final Integer DEFAULT_LAYOUTTYPE = 0;

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer layoutType;

    public StyleGlobalConfig(Integer layoutType)
    {
        this(layoutType, okio.ByteString.EMPTY);
    }

    public StyleGlobalConfig(Integer layoutType, okio.ByteString unknownFields)
    {
        super(ADAPTER, unknownFields);
        this.layoutType = layoutType;
    }

    public Builder newBuilder()
    {
        Builder builder = new Builder();
        builder.layoutType = this.layoutType;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other)
    {
        if (other == this)
            return true;
        if (!(other instanceof StyleGlobalConfig))
            return false;
        StyleGlobalConfig config = (StyleGlobalConfig)other;
        // Unknown bytes take part in equality, so two configs with the same layoutType but
        // different unrecognized fields compare unequal. The Internal helper treats two nulls as
        // equal.
        return (unknownFields().equals(config.unknownFields())) && (com.squareup.wire.internal.Internal.equals(this.layoutType, config.layoutType));
    }

    public int hashCode()
    {
        // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so
        // a result that happens to be 0 is recomputed on every call. For layoutType 5 the result
        // is 37 times the unknown-bytes hash, plus 5.
        int i = this.hashCode;
        if (i == 0)
        {
            int j = 37 * unknownFields().hashCode();
            Integer layoutType = this.layoutType;
            i = j + (layoutType != null ? layoutType.hashCode() : 0);
            this.hashCode = i;
        }
        return i;
    }

    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        if (this.layoutType != null)
            builder.append(", layoutType=").append(this.layoutType);
        // Each set field is appended after a comma and space. Replacing the first two characters
        // turns that separator into the class prefix, so layoutType 3 gives
        // StyleGlobalConfig{layoutType=3}. With nothing set, the result is StyleGlobalConfig{}.
        return builder.replace(0, 2, "StyleGlobalConfig{").append('}').toString();
    }

    private static final class ProtoAdapter_StyleGlobalConfig extends ProtoAdapter<StyleGlobalConfig>
    {
        ProtoAdapter_StyleGlobalConfig()
        {
            super(com.squareup.wire.FieldEncoding.LENGTH_DELIMITED, StyleGlobalConfig.class);
        }

        public int encodedSize(StyleGlobalConfig config)
        {
            // A set field costs one tag byte plus its varint, for example 2 bytes for layoutType
            // 3. A negative int32 is sign-extended to a 10-byte varint, so -1 costs 11 bytes.
            int i = config.layoutType != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, config.layoutType) : 0;
            return i + config.unknownFields().size();
        }

        public void encode(ProtoWriter writer, StyleGlobalConfig config)
                throws IOException
        {
            if (config.layoutType != null)
                ProtoAdapter.INT32.encodeWithTag(writer, 1, config.layoutType);
            writer.writeBytes(config.unknownFields());
        }

        public StyleGlobalConfig decode(ProtoReader reader)
                throws IOException
        {
            StyleGlobalConfig.Builder builder = new StyleGlobalConfig.Builder();
            long token = reader.beginMessage();
            while (true)
            {
                // nextTag returns -1 once the message's bytes are used up. The token from
                // beginMessage must be passed to endMessage to close that scope.
                int tag = reader.nextTag();
                if (tag != -1)
                    switch (tag)
                    {
                        default:
                            com.squareup.wire.FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            // Unrecognized tags are read with their raw wire encoding and kept on
                            // the builder, so re-encoding writes them back.
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                            break;
                        case 1:
                            // If tag 1 appears more than once, each read overwrites the builder
                            // field, so the last value wins.
                            builder.layoutType(ProtoAdapter.INT32.decode(reader));
                    }
                else
                {
                    reader.endMessage(token);
                    return builder.build();
                }
            }
        }

        public StyleGlobalConfig redact(StyleGlobalConfig config)
        {
            StyleGlobalConfig.Builder builder = config.newBuilder();
            // Redaction only drops the unknown bytes; layoutType is copied unchanged.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<StyleGlobalConfig, Builder>
    {
        public Integer layoutType;

        public Builder layoutType(Integer layoutType)
        {
            this.layoutType = layoutType;
            return this;
        }

        public StyleGlobalConfig build()
        {
            return new StyleGlobalConfig(this.layoutType, super.buildUnknownFields());
        }
    }
}
