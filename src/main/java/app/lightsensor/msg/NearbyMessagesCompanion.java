package app.lightsensor.msg;

/**
 * Companion of {@link NearbyMessages}; the codec is reached through NearbyMessages.lazyMessageSerializer.
 */
public final class NearbyMessagesCompanion {
}
