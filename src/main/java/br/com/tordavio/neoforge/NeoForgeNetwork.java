/*
 * Carries one prone flag from client to server. The client calls sendProne, which encodes the flag
 * as a single boolean. On the server, the handler passes the flag to ProneManager for the player
 * who sent it. registerPayloads must run during payload registration so that both sides know the
 * ID and codec before any message is sent.
 */
package br.com.tordavio.neoforge;

import br.com.tordavio.ProneManager;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class NeoForgeNetwork {
	private NeoForgeNetwork() {
	}

	public static void registerPayloads(RegisterPayloadHandlersEvent event) {
		// The registrar is versioned "1"; the payload is registered as client-to-server only.
		PayloadRegistrar registrar = event.registrar("1");
		registrar.playToServer(
				PronePayload.ID,
				PronePayload.CODEC,
				NeoForgeNetwork::handleProne
		);
	}

	private static void handleProne(PronePayload payload, IPayloadContext context) {
		// The flag is applied only when the sender is a server-side player; any other context
		// drops the message.
		if (context.player() instanceof ServerPlayer player) {
			ProneManager.setProne(player, payload.prone());
		}
	}

	public static void sendProne(boolean prone) {
		// This goes through the client distributor, so it is meant to be called from client code.
		ClientPacketDistributor.sendToServer(new PronePayload(prone));
	}

	public record PronePayload(boolean prone) implements CustomPacketPayload {
		public static final Type<PronePayload> ID = new Type<>(
				Identifier.fromNamespaceAndPath("titanascensionrpg", "set_prone")
		);
		/**
		 * The wire format is a single boolean, so the writer and reader must stay symmetric.
		 */
		public static final StreamCodec<RegistryFriendlyByteBuf, PronePayload> CODEC = CustomPacketPayload.codec(
				(payload, buffer) -> buffer.writeBoolean(payload.prone()),
				buffer -> new PronePayload(buffer.readBoolean())
		);

		@Override
		public Type<? extends CustomPacketPayload> type() {
			return ID;
		}
	}
}
