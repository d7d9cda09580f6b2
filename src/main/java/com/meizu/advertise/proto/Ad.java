/*
 * Defines an immutable protocol-buffer message on the Wire runtime that carries an ad record of
 * thirteen optional fields under tags 1 to 13, two of which are nested messages. Instances come
 * from the mutable Builder, or from the private adapter, which reads tags into a Builder and
 * builds once the message ends. newBuilder copies an instance back into a Builder so it can be
 * edited. The shared ADAPTER computes sizes, writes, reads and redacts, and a null field is simply
 * absent on the wire. Tags the adapter does not recognise are kept as unknown fields, so decoding
 * and then re-encoding preserves them byte for byte.
 */
package com.meizu.advertise.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

import java.io.IOException;

public final class Ad extends Message<Ad, Ad.Builder> {
    /**
     * One adapter is shared by every instance. The constructor passes it to the Message base,
     * which uses it whenever the message is encoded or serialized. As a static field it is set
     * during class initialization, before any instance can be built.
     */
    public static final ProtoAdapter<Ad> ADAPTER = new ProtoAdapter_Ad();

    private static final long serialVersionUID = 0L;

    /**
     * These default values are not applied by the builder or the adapter. A field missing from the
     * wire decodes as null in this class, so callers wanting a value must substitute these
     * constants themselves.
     */
    public static final String DEFAULT_SLOT_ID = "";

    public static final String DEFAULT_HTML_SNIPPET = "";

    public static final String DEFAULT_AD_KEY = "";

    public static final Integer DEFAULT_EXPIRATION_TIME = 0;

    public static final String DEFAULT_CIRCLE_BUFF = "";

    public static final String DEFAULT_STAT_BUFF = "";

    public static final Integer DEFAULT_HTML_TEMPLAT_ID = 0;

    public static final String DEFAULT_HTML_TEMPLAT_NAME = "";

    public static final String DEFAULT_PRELOADING_MATERIAL = "";

    public static final Integer DEFAULT_REQUEST_DURATION = 0;

    public static final Integer DEFAULT_REQUEST_PER_DAY = 0;

    /**
     * Each field is public, final and nullable, and null means not present. The tag in each
     * annotation must match the tag used for that field in encodedSize, encode and decode, or
     * round-trips will misplace or drop the value.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final String slot_id;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public final String html_snippet;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 3
    )
    public final String ad_key;

    /**
     * Nested message, sized, written and read through MaterialMeta.ADAPTER. redact also processes
     * it recursively.
     */
    @WireField(
            adapter = "com.meizu.advertise.proto.MaterialMeta#ADAPTER",
            tag = 4
    )
    public final MaterialMeta meta_group;

    /**
     * UINT32 is carried in a signed Java Integer, so wire values above 2147483647 read back as
     * negative. For example, 4294967295 on the wire becomes -1 here and encodes back to the same
     * bytes.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT32",
            tag = 5
    )
    public final Integer expiration_time;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 6
    )
    public final String circle_buff;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 7
    )
    public final String stat_buff;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT32",
            tag = 8
    )
    public final Integer html_templat_id;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 9
    )
    public final String html_templat_name;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 10
    )
    public final String preloading_material;

    /**
     * The second nested message, handled by SplashSetting.ADAPTER in every adapter method and
     * redacted recursively like meta_group.
     */
    @WireField(
            adapter = "com.meizu.advertise.proto.SplashSetting#ADAPTER",
            tag = 11
    )
    public final SplashSetting splash_setting;

    /**
     * Plain INT32 varint. A negative value such as -1 is sign-extended and takes ten bytes on the
     * wire, unlike the UINT32 fields above.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 12
    )
    public final Integer request_duration;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 13
    )
    public final Integer request_per_day;

    public Ad(String slot_id, String html_snippet, String ad_key, MaterialMeta meta_group,
              Integer expiration_time, String circle_buff, String stat_buff, Integer html_templat_id,
              String html_templat_name, String preloading_material, SplashSetting splash_setting,
              Integer request_duration, Integer request_per_day) {
        // Delegates with an empty unknown-field payload, so a message built this way has no extra
        // bytes to carry through encoding.
        this(slot_id, html_snippet, ad_key, meta_group, expiration_time, circle_buff, stat_buff, html_templat_id,
                html_templat_name, preloading_material, splash_setting, request_duration, request_per_day, ByteString.EMPTY);
    }

    public Ad(String slot_id, String html_snippet, String ad_key, MaterialMeta meta_group,
              Integer expiration_time, String circle_buff, String stat_buff, Integer html_templat_id,
              String html_templat_name, String preloading_material, SplashSetting splash_setting,
              Integer request_duration, Integer request_per_day, ByteString unknownFields) {
        // The base class keeps the adapter and the unknown-field bytes. unknownFields() and the
        // cached hashCode used below both come from it.
        super(ADAPTER, unknownFields);
        this.slot_id = slot_id;
        this.html_snippet = html_snippet;
        this.ad_key = ad_key;
        this.meta_group = meta_group;
        this.expiration_time = expiration_time;
        this.circle_buff = circle_buff;
        this.stat_buff = stat_buff;
        this.html_templat_id = html_templat_id;
        this.html_templat_name = html_templat_name;
        this.preloading_material = preloading_material;
        this.splash_setting = splash_setting;
        this.request_duration = request_duration;
        this.request_per_day = request_per_day;
    }

    @Override
    public Builder newBuilder() {
        // Copies every field reference into a fresh Builder, so changes to the builder never
        // affect this immutable instance.
        Builder builder = new Builder();
        builder.slot_id = slot_id;
        builder.html_snippet = html_snippet;
        builder.ad_key = ad_key;
        builder.meta_group = meta_group;
        builder.expiration_time = expiration_time;
        builder.circle_buff = circle_buff;
        builder.stat_buff = stat_buff;
        builder.html_templat_id = html_templat_id;
        builder.html_templat_name = html_templat_name;
        builder.preloading_material = preloading_material;
        builder.splash_setting = splash_setting;
        builder.request_duration = request_duration;
        builder.request_per_day = request_per_day;
        // Carrying the unknown fields across means that building straight back produces a message
        // equal to this one, including its unrecognised tags.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Ad)) return false;
        Ad o = (Ad) other;
        // Unknown fields take part in equality. Two messages with identical known fields but
        // different unrecognised bytes are therefore unequal. Internal.equals treats two nulls as
        // equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(slot_id, o.slot_id)
                && Internal.equals(html_snippet, o.html_snippet)
                && Internal.equals(ad_key, o.ad_key)
                && Internal.equals(meta_group, o.meta_group)
                && Internal.equals(expiration_time, o.expiration_time)
                && Internal.equals(circle_buff, o.circle_buff)
                && Internal.equals(stat_buff, o.stat_buff)
                && Internal.equals(html_templat_id, o.html_templat_id)
                && Internal.equals(html_templat_name, o.html_templat_name)
                && Internal.equals(preloading_material, o.preloading_material)
                && Internal.equals(splash_setting, o.splash_setting)
                && Internal.equals(request_duration, o.request_duration)
                && Internal.equals(request_per_day, o.request_per_day);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed. If a
        // message genuinely hashes to 0, it is recomputed on every call, which costs time but
        // stays correct.
        int result = hashCode;
        if (result == 0) {
            int hash = unknownFields().hashCode();
            // Each field folds in as hash*37 plus its own hash, or 0 when null. With unknown-field
            // hash h and only slot_id set to s, the result is h*37 + s.hashCode(), multiplied by
            // 37 once more for each of the twelve later fields.
            hash = hash * 37 + (slot_id != null ? slot_id.hashCode() : 0);
            hash = hash * 37 + (html_snippet != null ? html_snippet.hashCode() : 0);
            hash = hash * 37 + (ad_key != null ? ad_key.hashCode() : 0);
            hash = hash * 37 + (meta_group != null ? meta_group.hashCode() : 0);
            hash = hash * 37 + (expiration_time != null ? expiration_time.hashCode() : 0);
            hash = hash * 37 + (circle_buff != null ? circle_buff.hashCode() : 0);
            hash = hash * 37 + (stat_buff != null ? stat_buff.hashCode() : 0);
            hash = hash * 37 + (html_templat_id != null ? html_templat_id.hashCode() : 0);
            hash = hash * 37 + (html_templat_name != null ? html_templat_name.hashCode() : 0);
            hash = hash * 37 + (preloading_material != null ? preloading_material.hashCode() : 0);
            hash = hash * 37 + (splash_setting != null ? splash_setting.hashCode() : 0);
            hash = hash * 37 + (request_duration != null ? request_duration.hashCode() : 0);
            hash = hash * 37 + (request_per_day != null ? request_per_day.hashCode() : 0);
            result = hash;
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // Only non-null fields are printed, each prefixed with a comma and space.
        StringBuilder builder = new StringBuilder();
        if (slot_id != null) builder.append(", slot_id=").append(slot_id);
        if (html_snippet != null) builder.append(", html_snippet=").append(html_snippet);
        if (ad_key != null) builder.append(", ad_key=").append(ad_key);
        if (meta_group != null) builder.append(", meta_group=").append(meta_group);
        if (expiration_time != null) builder.append(", expiration_time=").append(expiration_time);
        if (circle_buff != null) builder.append(", circle_buff=").append(circle_buff);
        if (stat_buff != null) builder.append(", stat_buff=").append(stat_buff);
        if (html_templat_id != null) builder.append(", html_templat_id=").append(html_templat_id);
        if (html_templat_name != null) builder.append(", html_templat_name=").append(html_templat_name);
        if (preloading_material != null) builder.append(", preloading_material=").append(preloading_material);
        if (splash_setting != null) builder.append(", splash_setting=").append(splash_setting);
        if (request_duration != null) builder.append(", request_duration=").append(request_duration);
        if (request_per_day != null) builder.append(", request_per_day=").append(request_per_day);
        // The replace swaps the leading comma and space for the opening brace. For example, ",
        // ad_key=k" becomes "Ad{ad_key=k}". When every field is null the buffer is empty, replace
        // clamps its end to length 0, and the result is "Ad{}".
        return builder.replace(0, 2, "Ad{").append('}').toString();
    }

    /**
     * Mutable companion used both by callers and by the decoder. Fields can be assigned directly
     * or through the chaining setters, each of which returns this.
     */
    public static final class Builder extends Message.Builder<Ad, Builder> {
        public String slot_id;

        public String html_snippet;

        public String ad_key;

        public MaterialMeta meta_group;

        public Integer expiration_time;

        public String circle_buff;

        public String stat_buff;

        public Integer html_templat_id;

        public String html_templat_name;

        public String preloading_material;

        public SplashSetting splash_setting;

        public Integer request_duration;

        public Integer request_per_day;

        public Builder() {
        }

        /**
         * Setters store the value as given, including null, which clears the field. They perform
         * no validation.
         */
        public Builder slot_id(String slot_id) {
            this.slot_id = slot_id;
            return this;
        }

        public Builder html_snippet(String html_snippet) {
            this.html_snippet = html_snippet;
            return this;
        }

        public Builder ad_key(String ad_key) {
            this.ad_key = ad_key;
            return this;
        }

        public Builder meta_group(MaterialMeta meta_group) {
            this.meta_group = meta_group;
            return this;
        }

        public Builder expiration_time(Integer expiration_time) {
            this.expiration_time = expiration_time;
            return this;
        }

        public Builder circle_buff(String circle_buff) {
            this.circle_buff = circle_buff;
            return this;
        }

        public Builder stat_buff(String stat_buff) {
            this.stat_buff = stat_buff;
            return this;
        }

        public Builder html_templat_id(Integer html_templat_id) {
            this.html_templat_id = html_templat_id;
            return this;
        }

        public Builder html_templat_name(String html_templat_name) {
            this.html_templat_name = html_templat_name;
            return this;
        }

        public Builder preloading_material(String preloading_material) {
            this.preloading_material = preloading_material;
            return this;
        }

        public Builder splash_setting(SplashSetting splash_setting) {
            this.splash_setting = splash_setting;
            return this;
        }

        public Builder request_duration(Integer request_duration) {
            this.request_duration = request_duration;
            return this;
        }

        public Builder request_per_day(Integer request_per_day) {
            this.request_per_day = request_per_day;
            return this;
        }

        @Override
        public Ad build() {
            return new Ad(slot_id, html_snippet, ad_key, meta_group, expiration_time, circle_buff, stat_buff, html_templat_id,
                    html_templat_name, preloading_material, splash_setting, request_duration, request_per_day, super.buildUnknownFields());
        }
    }

    /**
     * Uses the length-delimited encoding because an Ad embedded in another message is written as a
     * length prefix followed by its bytes.
     */
    private static final class ProtoAdapter_Ad extends ProtoAdapter<Ad> {
        ProtoAdapter_Ad() {
            super(FieldEncoding.LENGTH_DELIMITED, Ad.class);
        }

        @Override
        public int encodedSize(Ad value) {
            // Must agree byte for byte with encode, since writers rely on it for length prefixes.
            // Each present field costs key, then length where needed, then payload. For example,
            // slot_id "ab" under tag 1 costs 1 key byte + 1 length byte + 2 bytes = 4. The
            // unknown-field bytes are added at their raw size.
            return (value.slot_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.slot_id) : 0)
                    + (value.html_snippet != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.html_snippet) : 0)
                    + (value.ad_key != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.ad_key) : 0)
                    + (value.meta_group != null ? MaterialMeta.ADAPTER.encodedSizeWithTag(4, value.meta_group) : 0)
                    + (value.expiration_time != null ? ProtoAdapter.UINT32.encodedSizeWithTag(5, value.expiration_time) : 0)
                    + (value.circle_buff != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.circle_buff) : 0)
                    + (value.stat_buff != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.stat_buff) : 0)
                    + (value.html_templat_id != null ? ProtoAdapter.UINT32.encodedSizeWithTag(8, value.html_templat_id) : 0)
                    + (value.html_templat_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.html_templat_name) : 0)
                    + (value.preloading_material != null ? ProtoAdapter.STRING.encodedSizeWithTag(10, value.preloading_material) : 0)
                    + (value.splash_setting != null ? SplashSetting.ADAPTER.encodedSizeWithTag(11, value.splash_setting) : 0)
                    + (value.request_duration != null ? ProtoAdapter.INT32.encodedSizeWithTag(12, value.request_duration) : 0)
                    + (value.request_per_day != null ? ProtoAdapter.INT32.encodedSizeWithTag(13, value.request_per_day) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Ad value) throws IOException {
            // Fields are written in ascending tag order, and each is skipped when null. Decoders
            // accept any order, but this order keeps output stable for equal messages.
            if (value.slot_id != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.slot_id);
            if (value.html_snippet != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.html_snippet);
            if (value.ad_key != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.ad_key);
            if (value.meta_group != null)
                MaterialMeta.ADAPTER.encodeWithTag(writer, 4, value.meta_group);
            if (value.expiration_time != null)
                ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.expiration_time);
            if (value.circle_buff != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 6, value.circle_buff);
            if (value.stat_buff != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 7, value.stat_buff);
            if (value.html_templat_id != null)
                ProtoAdapter.UINT32.encodeWithTag(writer, 8, value.html_templat_id);
            if (value.html_templat_name != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 9, value.html_templat_name);
            if (value.preloading_material != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 10, value.preloading_material);
            if (value.splash_setting != null)
                SplashSetting.ADAPTER.encodeWithTag(writer, 11, value.splash_setting);
            if (value.request_duration != null)
                ProtoAdapter.INT32.encodeWithTag(writer, 12, value.request_duration);
            if (value.request_per_day != null)
                ProtoAdapter.INT32.encodeWithTag(writer, 13, value.request_per_day);
            // Unknown fields go last, exactly as they were received, so they keep their original
            // tags and encodings.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Ad decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token marks where this message's bytes end. nextTag returns -1 at that boundary,
            // not at the end of the whole stream.
            long token = reader.beginMessage();
            // A tag that appears more than once keeps its last value. This includes the two nested
            // messages, which are replaced rather than merged with the earlier copy.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.slot_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.html_snippet(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.ad_key(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.meta_group(MaterialMeta.ADAPTER.decode(reader));
                        break;
                    case 5:
                        builder.expiration_time(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 6:
                        builder.circle_buff(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 7:
                        builder.stat_buff(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 8:
                        builder.html_templat_id(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 9:
                        builder.html_templat_name(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 10:
                        builder.preloading_material(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 11:
                        builder.splash_setting(SplashSetting.ADAPTER.decode(reader));
                        break;
                    case 12:
                        builder.request_duration(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 13:
                        builder.request_per_day(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        // An unrecognised tag is read with the raw adapter for its wire encoding
                        // and stored under its tag number, so encode can write it back unchanged.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            // Closes the message opened by beginMessage and returns the reader to the enclosing
            // message's position. It must run before build so the reader stays aligned for any
            // caller reading further.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public Ad redact(Ad value) {
            // Works on a copy, so the input message is left untouched.
            Builder builder = value.newBuilder();
            // Only the two nested messages are redacted here. None of the scalar annotations marks
            // a field as redacted, so the strings and numbers pass through as they are.
            if (builder.meta_group != null)
                builder.meta_group = MaterialMeta.ADAPTER.redact(builder.meta_group);
            if (builder.splash_setting != null)
                builder.splash_setting = SplashSetting.ADAPTER.redact(builder.splash_setting);
            // Unknown fields are dropped because their content cannot be inspected, so a redacted
            // message never carries unrecognised data.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
