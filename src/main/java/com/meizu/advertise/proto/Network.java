/*
 * Describes network details (an IPv4 string, a connection type, a carrier type, a cellular
 * identifier and a list of WiFiAp entries), and turns them into and out of protobuf bytes through
 * the Wire library. The Builder collects values and build() passes them to the constructor;
 * newBuilder() copies them back out. ProtoAdapter_Network is created in the static block and
 * published as ADAPTER. It decodes tags 1 to 5 and encodes them in tag order, followed by unknown
 * fields. The two nested WireEnum types map their constants to wire numbers, and a number neither
 * of them knows is kept as an unknown field instead of being lost.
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
import java.util.List;

public final class Network extends Message<Network, Network.Builder> {
	public static final ProtoAdapter<Network> ADAPTER;
	public static final String DEFAULT_CELLULAR_ID = "";
	/**
	 * These are assigned in the static block, together with ADAPTER. Decoding and build() do not
	 * fill them in, so an absent field stays null.
	 */
	public static final Network.ConnectionType DEFAULT_CONNECTION_TYPE;
	public static final Network.OperatorType DEFAULT_OPERATOR_TYPE;
	public static final String DEFAULT_IPV4 = "";
	private static final long serialVersionUID = 0L;

	@WireField(
			tag = 4,
			adapter = "com.squareup.wire.ProtoAdapter#STRING"
	)
	public final String cellular_id;

	/**
	 * This stays null when tag 2 is absent, and also when it carries a number ConnectionType does
	 * not know; that number goes into the unknown fields instead.
	 */
	@WireField(
			tag = 2,
			adapter = "com.meizu.advertise.proto.Network$ConnectionType#ADAPTER"
	)
	public final Network.ConnectionType connection_type;

	@WireField(
			tag = 3,
			adapter = "com.meizu.advertise.proto.Network$OperatorType#ADAPTER"
	)
	public final Network.OperatorType operator_type;

	@WireField(
			tag = 1,
			adapter = "com.squareup.wire.ProtoAdapter#STRING"
	)
	public final String ipv4;

	@WireField(
			tag = 5,
			adapter = "com.meizu.advertise.proto.WiFiAp#ADAPTER",
			label = WireField.Label.REPEATED
	)
	public final List<WiFiAp> wifi_aps;

	public Network(String ipv4, Network.ConnectionType connection_type, Network.OperatorType operator_type, String cellular_id, List<WiFiAp> wifi_aps) {
		this(ipv4, connection_type, operator_type, cellular_id, wifi_aps, okio.ByteString.EMPTY);
	}

	/**
	 * The unknown fields go to the Message base so that encode writes them back, and so that
	 * equals and hashCode take them into account.
	 */
	public Network(String ipv4, Network.ConnectionType connection_type, Network.OperatorType operator_type, String cellular_id, List<WiFiAp> wifi_aps, okio.ByteString unknownFields) {
		super(ADAPTER, unknownFields);
		this.ipv4 = ipv4;
		this.connection_type = connection_type;
		this.operator_type = operator_type;
		this.cellular_id = cellular_id;
		this.wifi_aps = com.squareup.wire.internal.Internal.immutableCopyOf("wifi_aps", wifi_aps);
	}

	@Override
	public Network.Builder newBuilder() {
		Network.Builder builder = new Network.Builder();
		builder.ipv4 = this.ipv4;
		builder.connection_type = this.connection_type;
		builder.operator_type = this.operator_type;
		builder.cellular_id = this.cellular_id;
		// Internal.copyOf gives the builder its own list, so changes made through the builder do
		// not reach this message.
		builder.wifi_aps = com.squareup.wire.internal.Internal.copyOf("wifi_aps", this.wifi_aps);
		builder.addUnknownFields(this.unknownFields());
		return builder;
	}

	@Override
	public boolean equals(Object other) {
		boolean equal = true;
		boolean result;
		if(other == this) {
			result = equal;
		} else if(!(other instanceof Network)) {
			result = false;
		} else {
			Network network = (Network)other;
			// Every field must match, unknown fields included. A message that kept an unrecognised
			// connection number is therefore not equal to one without it. The nullable fields are
			// compared null-safely through Internal.equals.
			if(this.unknownFields().equals(network.unknownFields()) && com.squareup.wire.internal.Internal.equals(this.ipv4, network.ipv4) && com.squareup.wire.internal.Internal.equals(this.connection_type, network.connection_type) && com.squareup.wire.internal.Internal.equals(this.operator_type, network.operator_type) && com.squareup.wire.internal.Internal.equals(this.cellular_id, network.cellular_id) && this.wifi_aps.equals(network.wifi_aps)) {
				result = equal;
			} else {
				result = false;
			}
		}

		return result;
	}

	@Override
	public int hashCode() {
		// The value is cached in the base class's hashCode field, with 0 meaning "not computed". A
		// hash that truly equals 0 is recomputed on each call. Null fields add 0, and each step
		// multiplies by 37.
		int result = this.hashCode;
		if(result == 0) {
			result = this.unknownFields().hashCode();
			result = result * 37 + (this.ipv4 != null ? this.ipv4.hashCode() : 0);
			result = result * 37 + (this.connection_type != null ? this.connection_type.hashCode() : 0);
			result = result * 37 + (this.operator_type != null ? this.operator_type.hashCode() : 0);
			result = result * 37 + (this.cellular_id != null ? this.cellular_id.hashCode() : 0);
			result = result * 37 + this.wifi_aps.hashCode();
			this.hashCode = result;
		}

		return result;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		if(this.ipv4 != null) {
			builder.append(", ipv4=").append(this.ipv4);
		}

		if(this.connection_type != null) {
			builder.append(", connection_type=").append(this.connection_type);
		}

		if(this.operator_type != null) {
			builder.append(", operator_type=").append(this.operator_type);
		}

		if(this.cellular_id != null) {
			builder.append(", cellular_id=").append(this.cellular_id);
		}

		if(!this.wifi_aps.isEmpty()) {
			builder.append(", wifi_aps=").append(this.wifi_aps);
		}

		// Each present field was appended with a leading ", ". The first two characters are
		// replaced with "Network{", so ipv4 alone gives "Network{ipv4=...}", and no fields at all
		// gives "Network{}".
		return builder.replace(0, 2, "Network{").append('}').toString();
	}

	static {
		// ADAPTER is created here rather than inline. The default enums come from the nested
		// enums' constants.
		ADAPTER = new Network.ProtoAdapter_Network();
		DEFAULT_CONNECTION_TYPE = Network.ConnectionType.CONNECTION_UNKNOWN;
		DEFAULT_OPERATOR_TYPE = Network.OperatorType.UNKNOWN_OPERATOR;
	}

	public static final class Builder extends com.squareup.wire.Message.Builder<Network, Network.Builder> {
		public String cellular_id;
		public Network.ConnectionType connection_type;
		public String ipv4;
		public Network.OperatorType operator_type;
		/**
		 * Starts as an empty mutable list so that decode can add one access point for each tag-5
		 * record.
		 */
		public List<WiFiAp> wifi_aps = com.squareup.wire.internal.Internal.newMutableList();

		public Builder() {
		}

		@Override
		public Network build() {
			return new Network(this.ipv4, this.connection_type, this.operator_type, this.cellular_id, this.wifi_aps, this.buildUnknownFields());
		}

		public Network.Builder cellular_id(String cellular_id) {
			this.cellular_id = cellular_id;
			return this;
		}

		public Network.Builder connection_type(Network.ConnectionType connection_type) {
			this.connection_type = connection_type;
			return this;
		}

		public Network.Builder ipv4(String ipv4) {
			this.ipv4 = ipv4;
			return this;
		}

		public Network.Builder operator_type(Network.OperatorType operator_type) {
			this.operator_type = operator_type;
			return this;
		}

		public Network.Builder wifi_aps(List<WiFiAp> wifi_aps) {
			// Null elements are rejected. The caller's own list is then kept without copying, so
			// the caller's later edits before build() are seen.
			com.squareup.wire.internal.Internal.checkElementsNotNull(wifi_aps);
			this.wifi_aps = wifi_aps;
			return this;
		}
	}

	/**
	 * The wire numbers are sparse: 0 to 5 for unknown and cellular generations, 1000 and 1001,
	 * then 9999. Any other number has no constant.
	 */
	public static enum ConnectionType implements WireEnum {
		CONNECTION_UNKNOWN(0),
		CELL_UNKNOWN(1),
		CELL_2G(2),
		CELL_3G(3),
		CELL_4G(4),
		CELL_5G(5),
		WIFI(1000),
		ETHERNET(1001),
		NEW_TYPE(9999);

		public static final ProtoAdapter<Network.ConnectionType> ADAPTER;
		private final int value;

		static {
			ADAPTER = ProtoAdapter.newEnumAdapter(Network.ConnectionType.class);
		}

		private ConnectionType(int value) {
			this.value = value;
		}

		/**
		 * Cellular numbers 0 to 5 return straight from the first switch. The second switch covers
		 * 1000, 1001 and 9999. Anything else, for example 6 or 1002, gives null. The default
		 * branch sits before case 9999, but 9999 still reaches NEW_TYPE because switch matching
		 * does not depend on the order of the cases.
		 */
		public static Network.ConnectionType fromValue(int value) {
			switch(value) {
				case 0:
					return CONNECTION_UNKNOWN;
				case 1:
					return CELL_UNKNOWN;
				case 2:
					return CELL_2G;
				case 3:
					return CELL_3G;
				case 4:
					return CELL_4G;
				case 5:
					return CELL_5G;
			}

			Network.ConnectionType type;
			switch(value) {
				case 1000:
					type = WIFI;
					break;
				case 1001:
					type = ETHERNET;
					break;
				default:
					type = null;
					break;
				case 9999:
					type = NEW_TYPE;
			}

			return type;
		}

		@Override
		public int getValue() {
			return this.value;
		}
	}

	private static final class ProtoAdapter_Network extends ProtoAdapter<Network> {
		ProtoAdapter_Network() {
			super(FieldEncoding.LENGTH_DELIMITED, Network.class);
		}

		@Override
		public Network decode(ProtoReader reader) throws IOException {
			long token = reader.beginMessage();
			Network.Builder builder = new Network.Builder();

			while(true) {
				int tag = reader.nextTag();
				// nextTag returns -1 at the end of this message. The token from beginMessage must
				// be passed to endMessage before building.
				if(tag != -1) {
					switch(tag) {
						case 1:
							builder.ipv4(ProtoAdapter.STRING.decode(reader));
							break;
						case 2:
							try {
								// The enum adapter throws EnumConstantNotFoundException when
								// fromValue yields null. The catch then keeps the raw number as a
								// varint unknown field under tag 2. For example, a connection
								// value of 7 leaves connection_type null and stores tag 2 = 7,
								// which encode later writes after the access points.
								builder.connection_type(Network.ConnectionType.ADAPTER.decode(reader));
							} catch (ProtoAdapter.EnumConstantNotFoundException e) {
								builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
							}
							break;
						case 3:
							try {
								// Same handling as tag 2: a carrier number such as 4 has no
								// OperatorType constant, so it is saved as unknown field 3 and
								// operator_type stays null.
								builder.operator_type(Network.OperatorType.ADAPTER.decode(reader));
							} catch (ProtoAdapter.EnumConstantNotFoundException e) {
								builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
							}
							break;
						case 4:
							builder.cellular_id(ProtoAdapter.STRING.decode(reader));
							break;
						case 5:
							builder.wifi_aps.add(WiFiAp.ADAPTER.decode(reader));
							break;
						default:
							// keep fields this version does not know
							FieldEncoding fieldEncoding = reader.peekFieldEncoding();
							// The raw value is kept with its tag and encoding so that re-encoding
							// reproduces it.
							builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
					}
				} else {
					reader.endMessage(token);
					return builder.build();
				}
			}
		}

		@Override
		public void encode(ProtoWriter writer, Network network) throws IOException {
			if(network.ipv4 != null) {
				ProtoAdapter.STRING.encodeWithTag(writer, 1, network.ipv4);
			}

			if(network.connection_type != null) {
				Network.ConnectionType.ADAPTER.encodeWithTag(writer, 2, network.connection_type);
			}

			if(network.operator_type != null) {
				Network.OperatorType.ADAPTER.encodeWithTag(writer, 3, network.operator_type);
			}

			if(network.cellular_id != null) {
				ProtoAdapter.STRING.encodeWithTag(writer, 4, network.cellular_id);
			}

			// One tag-5 record per access point, so an empty list adds nothing.
			WiFiAp.ADAPTER.asRepeated().encodeWithTag(writer, 5, network.wifi_aps);
			writer.writeBytes(network.unknownFields());
		}

		@Override
		public int encodedSize(Network network) {
			int ipv4Size;
			if(network.ipv4 != null) {
				ipv4Size = ProtoAdapter.STRING.encodedSizeWithTag(1, network.ipv4);
			} else {
				ipv4Size = 0;
			}

			int connectionTypeSize;
			if(network.connection_type != null) {
				connectionTypeSize = Network.ConnectionType.ADAPTER.encodedSizeWithTag(2, network.connection_type);
			} else {
				connectionTypeSize = 0;
			}

			int operatorTypeSize;
			if(network.operator_type != null) {
				operatorTypeSize = Network.OperatorType.ADAPTER.encodedSizeWithTag(3, network.operator_type);
			} else {
				operatorTypeSize = 0;
			}

			int cellularIdSize;
			if(network.cellular_id != null) {
				cellularIdSize = ProtoAdapter.STRING.encodedSizeWithTag(4, network.cellular_id);
			} else {
				cellularIdSize = 0;
			}

			int wifiApsSize = WiFiAp.ADAPTER.asRepeated().encodedSizeWithTag(5, network.wifi_aps);
			return network.unknownFields().size() + (wifiApsSize + cellularIdSize + (ipv4Size + connectionTypeSize + operatorTypeSize));
		}

		@Override
		public Network redact(Network network) {
			Network.Builder builder = network.newBuilder();
			com.squareup.wire.internal.Internal.redactElements(builder.wifi_aps, WiFiAp.ADAPTER);
			builder.clearUnknownFields();
			return builder.build();
		}
	}

	public static enum OperatorType implements WireEnum {
		UNKNOWN_OPERATOR(0),
		CHINA_MOBILE(1),
		CHINA_TELECOM(2),
		CHINA_UNICOM(3),
		OTHER_OPERATOR(99);

		public static final ProtoAdapter<Network.OperatorType> ADAPTER;
		private final int value;

		static {
			ADAPTER = ProtoAdapter.newEnumAdapter(Network.OperatorType.class);
		}

		private OperatorType(int value) {
			this.value = value;
		}

		/**
		 * The numbers 0 to 3 map directly, and 99 maps to OTHER_OPERATOR. Every other number
		 * returns null, and that null is what makes the enum adapter raise
		 * EnumConstantNotFoundException during decode.
		 */
		public static Network.OperatorType fromValue(int value) {
			switch(value) {
				case 0:
					return UNKNOWN_OPERATOR;
				case 1:
					return CHINA_MOBILE;
				case 2:
					return CHINA_TELECOM;
				case 3:
					return CHINA_UNICOM;
			}

			Network.OperatorType type;
			switch(value) {
				case 99:
					type = OTHER_OPERATOR;
					break;
				default:
					type = null;
			}

			return type;
		}

		@Override
		public int getValue() {
			return this.value;
		}
	}
}
