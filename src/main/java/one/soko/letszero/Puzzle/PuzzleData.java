/*
 * Reads a JSON file from the app's assets folder into a Jackson tree. On an IOException it prints
 * the stack trace and returns null, and the stream is closed in the finally block in both cases.
 */
package one.soko.letszero.Puzzle;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;

public class PuzzleData {

    /**
     * JSONパースする(assetsフォルダ参照)
     *
     * @param context      アプリケーションコンテキスト
     * @param path         読み込みファイルパス
     * @return パース結果 (読み込み失敗時はnull)
     */
    public static JsonNode get(Context context, String path) {
        ObjectMapper objectMapper = new ObjectMapper();
        JsonNode data = null;

        InputStream inputStream = null;

        try {
            // assetsフォルダ参照
            inputStream = context.getAssets().open(path);
            // readTree parses the whole stream, so the result is built fully before the stream is
            // closed.
            data = objectMapper.readTree(inputStream);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // The stream stays null when open itself fails, so close is skipped then.
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                // A failure to close is only logged, and any tree that was already parsed is still
                // returned.
                e.printStackTrace();
            }
        }

        return data;
    }
}
