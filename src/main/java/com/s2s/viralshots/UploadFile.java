/*
 * Builds a multipart/form-data POST by hand over HttpURLConnection. Each map entry becomes a text
 * part in the map's iteration order. The file follows as the last part, and a closing boundary
 * ends the body. After the body is sent, the reply is read line by line. The callers here treat
 * only a reply of "success", in any case, as success.
 */
package com.s2s.viralshots;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * The one multipart/form-data upload used for images, audio and video: the given text fields,
 * then the file as part "uploaded_file".
 */
public class UploadFile {

    /** Returns the server's reply (trimmed), or null if the upload failed. */
    public static String upload(String serverUrl, String filePath, Map<String, String> fields) {
        // The current time makes the boundary differ between requests. The boundary must not
        // appear inside any part's bytes.
        String boundary = "----ViralShots" + System.currentTimeMillis();
        String lineEnd = "\r\n";
        HttpURLConnection connection = null;
        try {
            File file = new File(filePath);
            connection = (HttpURLConnection) new URL(serverUrl).openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            for (Map.Entry<String, String> field : fields.entrySet()) {
                // Each text part is written as "--" plus the boundary, CRLF, the
                // Content-Disposition header, a blank line, the value, then CRLF.
                out.writeBytes("--" + boundary + lineEnd);
                out.writeBytes("Content-Disposition: form-data; name=\"" + field.getKey() + "\"" + lineEnd + lineEnd);
                // writeBytes keeps only the low byte of each char, so values go through UTF-8
                // getBytes to keep non-ASCII text intact.
                out.write(field.getValue().getBytes("UTF-8"));
                out.writeBytes(lineEnd);
            }
            out.writeBytes("--" + boundary + lineEnd);
            out.writeBytes("Content-Disposition: form-data; name=\"uploaded_file\";filename=\"");
            // The file name gets the same UTF-8 encoding as the values, so non-ASCII names
            // survive.
            out.write(file.getName().getBytes("UTF-8"));
            out.writeBytes("\"" + lineEnd + "Content-Type: application/octet-stream" + lineEnd + lineEnd);

            FileInputStream in = new FileInputStream(file);
            // The file is copied in 8 KiB chunks instead of being read into memory whole.
            byte[] buffer = new byte[8192];
            int bytesRead;
            while ((bytesRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, bytesRead);
            }
            in.close();
            // The final delimiter ends with an extra "--", which closes the multipart body.
            out.writeBytes(lineEnd + "--" + boundary + "--" + lineEnd);
            out.flush();
            out.close();

            // getInputStream throws an IOException for an HTTP error status, which lands in the
            // catch and returns null.
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
            reader.close();
            // The reader strips each line ending and the loop appends "\n". trim removes the
            // trailing one, so a one-line reply "success" compares equal.
            return sb.toString().trim();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                // The connection is disconnected on both success and failure.
                connection.disconnect();
            }
        }
    }
}
