/*
 * Immutable protobuf message that groups four optional nested messages: a Size and a Position for
 * the ad (tags 1 and 2), and another Size and Position for its close icon (tags 3 and 4). The
 * private adapter converts between this class and the wire format and hands each nested field to
 * the Size or Position adapter. decode fills a Builder and finishes with build(). Any field may be
 * null, and encodedSize, encode and toString all skip null fields in the same way, so the computed
 * size matches the bytes written.
 */
package com.meizu.advertise.proto.mzstyle;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;

public final class SuspensionAdConfig
        extends com.squareup.wire.Message<SuspensionAdConfig, SuspensionAdConfig.Builder>
{
    private static final long serialVersionUID = 0;

    public static final ProtoAdapter<SuspensionAdConfig> ADAPTER = new ProtoAdapter_SuspensionAdConfig();

    /**
     * Tags 1 and 3 share the Size adapter, and tags 2 and 4 share the Position adapter, so only
     * the tag number distinguishes the ad from the close icon on the wire.
     */
    @WireField(tag = 1, adapter = "com.meizu.advertise.proto.mzstyle.Size#ADAPTER")
    public final Size adSize;

    @WireField(tag = 2, adapter = "com.meizu.advertise.proto.mzstyle.Position#ADAPTER")
    public final Position adPosition;

    @WireField(tag = 3, adapter = "com.meizu.advertise.proto.mzstyle.Size#ADAPTER")
    public final Size closeIconSize;

    @WireField(tag = 4, adapter = "com.meizu.advertise.proto.mzstyle.Position#ADAPTER")
    public final Position closeIconPosition;

    public SuspensionAdConfig(Size adSize, Position adPosition, Size closeIconSize, Position closeIconPosition)
    {
        this(adSize, adPosition, closeIconSize, closeIconPosition, okio.ByteString.EMPTY);
    }

    /**
     * Fields are stored as given, with no null checks, so callers may leave any of the four
     * absent; unknownFields holds raw bytes of tags this class does not recognize.
     */
    public SuspensionAdConfig(Size adSize, Position adPosition, Size closeIconSize, Position closeIconPosition, okio.ByteString unknownFields)
    {
        super(ADAPTER, unknownFields);
        this.adSize = adSize;
        this.adPosition = adPosition;
        this.closeIconSize = closeIconSize;
        this.closeIconPosition = closeIconPosition;
    }

    /**
     * The builder receives the same nested Size and Position instances, not copies, plus the
     * unknown bytes.
     */
    public Builder newBuilder()
    {
        Builder builder = new Builder();
        builder.adSize = this.adSize;
        builder.adPosition = this.adPosition;
        builder.closeIconSize = this.closeIconSize;
        builder.closeIconPosition = this.closeIconPosition;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other)
    {
        if (other == this)
            return true;
        if (!(other instanceof SuspensionAdConfig))
            return false;
        SuspensionAdConfig config = (SuspensionAdConfig)other;
        // All four fields and the unknown bytes must match, and a null field matches only null.
        return (unknownFields().equals(config.unknownFields())) && (com.squareup.wire.internal.Internal.equals(this.adSize, config.adSize)) && (com.squareup.wire.internal.Internal.equals(this.adPosition, config.adPosition)) && (com.squareup.wire.internal.Internal.equals(this.closeIconSize, config.closeIconSize)) && (com.squareup.wire.internal.Internal.equals(this.closeIconPosition, config.closeIconPosition));
    }

    public int hashCode()
    {
        int i = this.hashCode;
        if (i == 0)
        {
            // The hash is cached with 0 meaning not computed. Each step multiplies the running sum
            // by 37 before adding the next field's hash, with null counting as 0. The fold is
            // order-sensitive, so swapping the ad and close-icon sizes changes the result.
            int j = 37 * unknownFields().hashCode();
            Size adSize = this.adSize;
            int k = 37 * (j + (adSize != null ? adSize.hashCode() : 0));
            Position adPosition = this.adPosition;
            int m = 37 * (k + (adPosition != null ? adPosition.hashCode() : 0));
            Size closeIconSize = this.closeIconSize;
            int n = 37 * (m + (closeIconSize != null ? closeIconSize.hashCode() : 0));
            Position closeIconPosition = this.closeIconPosition;
            i = n + (closeIconPosition != null ? closeIconPosition.hashCode() : 0);
            this.hashCode = i;
        }
        return i;
    }

    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        if (this.adSize != null)
            builder.append(", adSize=").append(this.adSize);
        if (this.adPosition != null)
            builder.append(", adPosition=").append(this.adPosition);
        if (this.closeIconSize != null)
            builder.append(", closeIconSize=").append(this.closeIconSize);
        if (this.closeIconPosition != null)
            builder.append(", closeIconPosition=").append(this.closeIconPosition);
        // With only adSize set, the text becomes SuspensionAdConfig{adSize=...}, because the
        // leading separator is replaced by the prefix. With nothing set, it becomes
        // SuspensionAdConfig{}.
        return builder.replace(0, 2, "SuspensionAdConfig{").append('}').toString();
    }

    private static final class ProtoAdapter_SuspensionAdConfig extends ProtoAdapter<SuspensionAdConfig>
    {
        ProtoAdapter_SuspensionAdConfig()
        {
            super(com.squareup.wire.FieldEncoding.LENGTH_DELIMITED, SuspensionAdConfig.class);
        }

        public int encodedSize(SuspensionAdConfig config)
        {
            // Each present field adds its tagged size from its nested adapter, and absent fields
            // add 0. This matches the fields that encode skips, and the unknown bytes are added at
            // the end.
            int i = config.adSize != null ? Size.ADAPTER.encodedSizeWithTag(1, config.adSize) : 0;
            int j = config.adPosition != null ? Position.ADAPTER.encodedSizeWithTag(2, config.adPosition) : 0;
            int k = config.closeIconSize != null ? Size.ADAPTER.encodedSizeWithTag(3, config.closeIconSize) : 0;
            int m = config.closeIconPosition != null ? Position.ADAPTER.encodedSizeWithTag(4, config.closeIconPosition) : 0;
            return i + j + k + m + config.unknownFields().size();
        }

        public void encode(ProtoWriter writer, SuspensionAdConfig config)
                throws IOException
        {
            if (config.adSize != null)
                Size.ADAPTER.encodeWithTag(writer, 1, config.adSize);
            if (config.adPosition != null)
                Position.ADAPTER.encodeWithTag(writer, 2, config.adPosition);
            if (config.closeIconSize != null)
                Size.ADAPTER.encodeWithTag(writer, 3, config.closeIconSize);
            if (config.closeIconPosition != null)
                Position.ADAPTER.encodeWithTag(writer, 4, config.closeIconPosition);
            // Unknown bytes are written last, after the known fields in tag order 1 to 4.
            writer.writeBytes(config.unknownFields());
        }

        public SuspensionAdConfig decode(ProtoReader reader)
                throws IOException
        {
            SuspensionAdConfig.Builder builder = new SuspensionAdConfig.Builder();
            long token = reader.beginMessage();
            while (true)
            {
                // A tag of -1 marks the end of this message's bytes, which ends the loop and
                // builds the result.
                int tag = reader.nextTag();
                if (tag != -1)
                    switch (tag)
                    {
                        default:
                            com.squareup.wire.FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            // Tags outside 1 to 4 are kept as raw values with their wire encoding,
                            // so they survive a later encode.
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                            break;
                        case 1:
                            // Each case replaces its builder field, so a repeated tag keeps only
                            // its last occurrence.
                            builder.adSize(Size.ADAPTER.decode(reader));
                            break;
                        case 2:
                            builder.adPosition(Position.ADAPTER.decode(reader));
                            break;
                        case 3:
                            builder.closeIconSize(Size.ADAPTER.decode(reader));
                            break;
                        case 4:
                            builder.closeIconPosition(Position.ADAPTER.decode(reader));
                    }
                else
                {
                    reader.endMessage(token);
                    return builder.build();
                }
            }
        }

        public SuspensionAdConfig redact(SuspensionAdConfig config)
        {
            // Redaction works on a copy. Each present nested message goes through its own
            // adapter's redact, so the redaction rules of Size and Position apply recursively.
            // Null fields stay null, and unknown bytes are then dropped.
            SuspensionAdConfig.Builder builder = config.newBuilder();
            if (builder.adSize != null)
                builder.adSize = Size.ADAPTER.redact(builder.adSize);
            if (builder.adPosition != null)
                builder.adPosition = Position.ADAPTER.redact(builder.adPosition);
            if (builder.closeIconSize != null)
                builder.closeIconSize = Size.ADAPTER.redact(builder.closeIconSize);
            if (builder.closeIconPosition != null)
                builder.closeIconPosition = Position.ADAPTER.redact(builder.closeIconPosition);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable counterpart with public fields. The setters return the builder for chaining, and
     * build() copies the current values into a new immutable message.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<SuspensionAdConfig, Builder>
    {
        public Size adSize;
        public Position adPosition;
        public Size closeIconSize;
        public Position closeIconPosition;

        public Builder adSize(Size adSize)
        {
            this.adSize = adSize;
            return this;
        }

        public Builder adPosition(Position adPosition)
        {
            this.adPosition = adPosition;
            return this;
        }

        public Builder closeIconSize(Size closeIconSize)
        {
            this.closeIconSize = closeIconSize;
            return this;
        }

        public Builder closeIconPosition(Position closeIconPosition)
        {
            this.closeIconPosition = closeIconPosition;
            return this;
        }

        public SuspensionAdConfig build()
        {
            // Fields never set stay null in the built message.
            return new SuspensionAdConfig(this.adSize, this.adPosition, this.closeIconSize, this.closeIconPosition, super.buildUnknownFields());
        }
    }
}
