package apiclient;

import connection.ConnectionStatus;

/** Replacement of play-services' connection failure listener. */
public interface ConnectionFailedListener {
    void onConnectionFailed(ConnectionStatus status);
}
