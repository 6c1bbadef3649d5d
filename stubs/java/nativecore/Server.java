/*
 * Stand-in for the location server, part of the native core's stand-in: the URL that
 * ObtebexSdk.setServer gives is a file: URL of a folder that holds one folder per user hash, with
 * the location list (locations.json), each location (location_<id>.json) and their files.
 */
package nativecore;

import com.obtebex.platform.ByteBufferUtils;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

final class Server {
    private Server() {}

    /** The user's folder; an error with the core's code when there is none. */
    static File userFolder() throws ServerException {
        if (Core.server == null || Core.userHash == null) {
            throw new ServerException(Core.SERVER_FAILED);
        }
        File folder;
        try {
            folder = new File(new File(URI.create(Core.server)), Core.userHash);
        } catch (IllegalArgumentException e) {
            throw new ServerException(Core.SERVER_FAILED);
        }
        if (!folder.isDirectory()) {
            throw new ServerException(Core.UNKNOWN_USER);
        }
        return folder;
    }

    /** The file at that path of the user's folder; missingCode when it isn't there. */
    static File file(String path, int missingCode) throws ServerException {
        File file = new File(userFolder(), path);
        if (!file.isFile()) {
            throw new ServerException(missingCode);
        }
        return file;
    }

    /** The file's bytes, read as the core reads files, through ByteBufferUtils. */
    static byte[] bytes(String path, int missingCode) throws ServerException {
        try {
            ByteBuffer buffer = ByteBufferUtils.fromFile(file(path, missingCode).getPath());
            byte[] bytes = new byte[buffer.flip().remaining()];
            buffer.get(bytes);
            return bytes;
        } catch (IOException e) {
            throw new ServerException(Core.SERVER_FAILED);
        }
    }

    static String read(String path, int missingCode) throws ServerException {
        return new String(bytes(path, missingCode), StandardCharsets.UTF_8);
    }

    static void write(String path, byte[] data) throws ServerException {
        try {
            Files.write(new File(userFolder(), path).toPath(), data);
        } catch (IOException e) {
            throw new ServerException(Core.SERVER_FAILED);
        }
    }

    /** A failure of the server, with the core's error code. */
    static final class ServerException extends Exception {
        final int code;

        ServerException(int code) {
            super(Core.ERRORS[code]);
            this.code = code;
        }

        Error error() {
            return Core.error(code);
        }
    }
}
