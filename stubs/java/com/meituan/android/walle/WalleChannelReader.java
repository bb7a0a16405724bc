// Stand-in for Walle's WalleChannelReader (com.meituan.android.walle): reads the channel that the
// packaging step wrote as JSON into the APK Signing Block of the installed APK; null when the APK
// has no such block (unsigned, or not a channel build).
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

public final class WalleChannelReader {
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_MIN_SIZE = 22;
    private static final String SIG_BLOCK_MAGIC = "APK Sig Block 42";
    // Id of the channel's pair in the signing block.
    private static final int CHANNEL_BLOCK_ID = 0x71777777;

    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        String apk = context.getApplicationInfo() == null ? null : context.getApplicationInfo().sourceDir;
        if (apk == null) {
            return null;
        }
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            byte[] value = readSigningBlockValue(file, CHANNEL_BLOCK_ID);
            if (value == null) {
                return null;
            }
            JSONObject json = new JSONObject(new String(value, Charset.forName("UTF-8")));
            return json.has("channel") ? json.getString("channel") : null;
        } catch (IOException | JSONException | RuntimeException e) {
            return null;
        }
    }

    private static byte[] readSigningBlockValue(RandomAccessFile file, int id) throws IOException {
        long length = file.length();
        if (length < EOCD_MIN_SIZE) {
            return null;
        }
        // End of central directory: at the end of the file, before a comment of up to 64 KiB.
        int tailSize = (int) Math.min(length, EOCD_MIN_SIZE + 0xffff);
        ByteBuffer tail = read(file, length - tailSize, tailSize);
        int eocd = -1;
        for (int i = tailSize - EOCD_MIN_SIZE; i >= 0; i--) {
            if (tail.getInt(i) == EOCD_SIGNATURE) {
                eocd = i;
                break;
            }
        }
        if (eocd < 0) {
            return null;
        }
        long centralDir = tail.getInt(eocd + 16) & 0xffffffffL;
        if (centralDir < 24) {
            return null;
        }
        // The signing block ends right before the central directory with its size and magic.
        ByteBuffer footer = read(file, centralDir - 24, 24);
        byte[] magic = new byte[16];
        footer.position(8);
        footer.get(magic);
        if (!SIG_BLOCK_MAGIC.equals(new String(magic, Charset.forName("US-ASCII")))) {
            return null;
        }
        long blockSize = footer.getLong(0);
        long blockStart = centralDir - blockSize - 8;
        if (blockSize < 24 || blockStart < 0 || blockSize > Integer.MAX_VALUE) {
            return null;
        }
        // Pairs of (8-byte length, 4-byte id, value) between the leading size and the footer.
        ByteBuffer pairs = read(file, blockStart + 8, (int) (blockSize - 24));
        while (pairs.remaining() >= 12) {
            long pairLength = pairs.getLong();
            if (pairLength < 4 || pairLength > pairs.remaining()) {
                return null;
            }
            int pairId = pairs.getInt();
            byte[] value = new byte[(int) pairLength - 4];
            pairs.get(value);
            if (pairId == id) {
                return value;
            }
        }
        return null;
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
