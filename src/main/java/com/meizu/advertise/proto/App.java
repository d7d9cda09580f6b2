/*
 * Holds four optional strings describing an app as an immutable Wire protobuf message, and
 * converts it to and from the protobuf wire format. The ADAPTER does the conversion. encodedSize
 * and encode handle each non-null field under tags 1 to 4, then the unknown fields kept from
 * decoding. decode fills a Builder until the reader reports the end of the message, then builds.
 * To change a value, copy the instance into a builder with newBuilder and call build again.
 * Unknown fields take part in equality, hashing and re-encoding, so fields this class cannot read
 * survive a decode followed by an encode.
 */
package com.meizu.advertise.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;

public final class App extends Message<App, App.Builder> {
    /**
     * One adapter is shared by every App. LENGTH_DELIMITED means that, when an App is nested in
     * another message, it is written as a block prefixed by its byte length.
     */
    public static final ProtoAdapter<App> ADAPTER = new ProtoAdapter<App>(FieldEncoding.LENGTH_DELIMITED, App.class) {
        // Must agree byte for byte with encode, because writers use this size for the length
        // prefix. Each string costs a tag byte, a length varint and its UTF-8 bytes: app_id "abc"
        // gives 1 + 1 + 3 = 5. A null field costs 0.
        public int encodedSize(App app) {
            int appIdSize;
            int channelIdSize;
            int appVersionSize;
            int packageNameSize;
            if (app.app_id != null) {
                appIdSize = ProtoAdapter.STRING.encodedSizeWithTag(1, app.app_id);
            } else {
                appIdSize = 0;
            }
            if (app.channel_id != null) {
                channelIdSize = ProtoAdapter.STRING.encodedSizeWithTag(2, app.channel_id);
            } else {
                channelIdSize = 0;
            }
            if (app.app_version != null) {
                appVersionSize = ProtoAdapter.STRING.encodedSizeWithTag(3, app.app_version);
            } else {
                appVersionSize = 0;
            }
            if (app.package_name != null) {
                packageNameSize = ProtoAdapter.STRING.encodedSizeWithTag(4, app.package_name);
            } else {
                packageNameSize = 0;
            }
            // unknownFields().size() is the count of raw bytes, which already hold their own tags
            // and lengths, so nothing is added for them.
            return appIdSize + channelIdSize + appVersionSize + packageNameSize + app.unknownFields().size();
        }

        // Fields are written in tag order 1 to 4, whatever order they are declared in below. A
        // null field writes nothing, so null and absent decode to the same result.
        public void encode(ProtoWriter writer, App app) throws IOException {
            if (app.app_id != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 1, app.app_id);
            if (app.channel_id != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 2, app.channel_id);
            if (app.app_version != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 3, app.app_version);
            if (app.package_name != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 4, app.package_name);
            // Unknown fields go last, as raw bytes, so tags this class cannot read are passed on
            // unchanged.
            writer.writeBytes(app.unknownFields());
        }

        public App decode(ProtoReader reader) throws IOException {
            App.Builder builder = new App.Builder();
            // The token from beginMessage must be handed to endMessage after the loop. Between the
            // two calls, nextTag returns -1 once this message's bytes are used up.
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag != -1) {
                    // Each known tag goes to its builder setter. A repeated tag overwrites the
                    // earlier value, so the last occurrence of a field wins.
                    if (tag != 1) {
                        if (tag != 2) {
                            if (tag != 3) {
                                if (tag != 4) {
                                    // Any other tag is read with the raw adapter for its wire type
                                    // and kept in the builder, so build attaches it to the result.
                                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                                    builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                                    continue;
                                }
                                builder.package_name(ProtoAdapter.STRING.decode(reader));
                                continue;
                            }
                            builder.app_version(ProtoAdapter.STRING.decode(reader));
                            continue;
                        }
                        builder.channel_id(ProtoAdapter.STRING.decode(reader));
                        continue;
                    }
                    builder.app_id(ProtoAdapter.STRING.decode(reader));
                    continue;
                }
                reader.endMessage(token);
                return builder.build();
            }
        }

        // All four known strings are kept as they are. Only unknown fields are dropped from the
        // returned copy.
        public App redact(App app) {
            App.Builder builder = app.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    };

    public static final String DEFAULT_APP_ID = "";

    public static final String DEFAULT_APP_VERSION = "";

    public static final String DEFAULT_CHANNEL_ID = "";

    public static final String DEFAULT_PACKAGE_NAME = "";

    private static final long serialVersionUID = 0L;

    /**
     * Declaration order differs from the tag numbers. The WireField tag, not the order, decides
     * where a value sits on the wire.
     */
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String app_id;

    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String app_version;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String channel_id;

    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String package_name;

    /**
     * Builds an App with no unknown fields.
     */
    public App(String app_id, String channel_id, String app_version, String package_name) {
        this(app_id, channel_id, app_version, package_name, okio.ByteString.EMPTY);
    }

    /**
     * A null argument means the field is absent on the wire.
     */
    public App(String app_id, String channel_id, String app_version, String package_name, okio.ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.app_id = app_id;
        this.channel_id = channel_id;
        this.app_version = app_version;
        this.package_name = package_name;
    }

    /**
     * Copies the fields and unknown bytes into a new builder. Edits made there only reach a new
     * App built from it.
     */
    public App.Builder newBuilder() {
        App.Builder builder = new App.Builder();
        builder.app_id = this.app_id;
        builder.channel_id = this.channel_id;
        builder.app_version = this.app_version;
        builder.package_name = this.package_name;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        boolean bool = true;
        if (other == this)
            return true;
        if (!(other instanceof App))
            return false;
        App app = (App) other;
        // Unknown fields count, so two Apps with equal strings but different unknown bytes are not
        // equal.
        if (!unknownFields().equals(app.unknownFields()) || !com.squareup.wire.internal.Internal.equals(this.app_id, app.app_id) || !com.squareup.wire.internal.Internal.equals(this.channel_id, app.channel_id) || !com.squareup.wire.internal.Internal.equals(this.app_version, app.app_version) || !com.squareup.wire.internal.Internal.equals(this.package_name, app.package_name))
            bool = false;
        return bool;
    }

    public int hashCode() {
        // The hash is cached in the inherited hashCode field. A computed value of 0 looks the same
        // as "not yet computed", so such an instance recomputes on every call.
        int result = this.hashCode;
        if (result == 0) {
            int fieldHash;
            result = unknownFields().hashCode();
            String str = this.app_id;
            if (str != null) {
                fieldHash = str.hashCode();
            } else {
                fieldHash = 0;
            }
            // Each step multiplies by 37 and adds the next field's hash, or 0 for null, so field
            // order matters. With unknown-field hash u and app_id hash a, the value here is u * 37
            // + a.
            result = result * 37 + fieldHash;
            str = this.channel_id;
            if (str != null) {
                fieldHash = str.hashCode();
            } else {
                fieldHash = 0;
            }
            result = result * 37 + fieldHash;
            str = this.app_version;
            if (str != null) {
                fieldHash = str.hashCode();
            } else {
                fieldHash = 0;
            }
            result = result * 37 + fieldHash;
            str = this.package_name;
            if (str != null) {
                fieldHash = str.hashCode();
            } else {
                fieldHash = 0;
            }
            result = result * 37 + fieldHash;
            this.hashCode = result;
        }
        return result;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Only non-null fields appear, each starting with ", ".
        if (this.app_id != null)
            stringBuilder.append(", app_id=").append(this.app_id);
        if (this.channel_id != null)
            stringBuilder.append(", channel_id=").append(this.channel_id);
        if (this.app_version != null)
            stringBuilder.append(", app_version=").append(this.app_version);
        if (this.package_name != null)
            stringBuilder.append(", package_name=").append(this.package_name);
        // Replacing the first two characters swaps the leading ", " for "App{". With no fields
        // set, the builder is empty, replace clamps its end index, and the result is "App{}".
        return stringBuilder.replace(0, 2, "App{").append('}').toString();
    }

    /**
     * Mutable holder used by decode and newBuilder. Setters return the builder so calls can be
     * chained.
     */
    public static final class Builder extends Message.Builder<App, Builder> {
        public String app_id;

        public String app_version;

        public String channel_id;

        public String package_name;

        /**
         * Passes in the unknown fields gathered by addUnknownField and addUnknownFields, so they
         * travel with the built App.
         */
        public App build() {
            return new App(this.app_id, this.channel_id, this.app_version, this.package_name, super.buildUnknownFields());
        }

        public Builder app_id(String app_id) {
            this.app_id = app_id;
            return this;
        }

        public Builder app_version(String app_version) {
            this.app_version = app_version;
            return this;
        }

        public Builder channel_id(String channel_id) {
            this.channel_id = channel_id;
            return this;
        }

        public Builder package_name(String package_name) {
            this.package_name = package_name;
            return this;
        }
    }
}
