/*
 * Reads a whole byte stream as text in the platform default charset, line by line, with each line
 * ended by "\n".
 */
package com.belvador.mhsafe.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StringUtil {
    /**
     * Stops at end of stream and always closes is. On an IOException it returns the lines read so
     * far. For example, "a\r\nb" gives "a\nb\n".
     */
    public static String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null)
                sb.append(line + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

}
