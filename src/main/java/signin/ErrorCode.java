package signin;

/**
 * Error kinds carried by ChannelError; ChannelReply uses CHANNEL_ERROR for failed replies.
 */
public enum ErrorCode {
    AUTHORIZE_FAILURE,
    CHANNEL_ERROR
}
