/*
 * Streams a multipart/form-data request body into a URLConnection. The constructor picks a random
 * boundary and sets the request header. addField and addFile each write one part opened by a
 * boundary line, and finish writes the closing boundary, closes the body and returns the response
 * stream. The output stream opens lazily on the first write, so calls must come in that order and
 * nothing may be added after finish.
 */
package com.calvorix.android.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public final class MultipartFormWriter {
    
    private static Random random = new Random();
    
    String boundary;
    private URLConnection connection;
    private OutputStream output;

    private Map<String, String> extraHeaders;
    
    private String contentType;
    
    public MultipartFormWriter(URLConnection connection) {

        this.output = null;
        this.extraHeaders = new HashMap<String, String>();
        // The boundary is 27 dashes plus three base-36 tokens; a negative random long gives a
        // token with a leading minus sign, e.g. -35 becomes "-z".
        this.boundary = "---------------------------" + randomToken() + randomToken() + randomToken();
        
        this.connection = connection;
        
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
    }
    
    /**
     * When set, this type is written for every later file; when null, each file's type is guessed
     * from its name.
     */
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
    
    protected void ensureOutput() throws IOException {
        if (output == null)
            output = connection.getOutputStream();
    }
    
    protected void writeChar(char c) throws IOException {
        ensureOutput();
        output.write(c);
    }
    
    protected void writeString(String s) throws IOException {
        ensureOutput();
        // getBytes() encodes with the platform default charset.
        output.write(s.getBytes());
    }
    
    protected void writeCrlf() throws IOException {
        ensureOutput();
        writeString("\r\n");
    }
    
    protected void writeLine(String s) throws IOException {
        ensureOutput();
        writeString(s);
        writeCrlf();
    }

    protected static String randomToken() {
        return Long.toString(random.nextLong(), 36);
    }
    
    private void writeBoundary() throws IOException {
        writeString("--");
        writeString(boundary);
    }
    
    private void writeFieldHeader(String fieldName) throws IOException {
        writeCrlf();
        writeString("Content-Disposition: form-data; name=\"");
        writeString(fieldName);
        writeChar('"');
    }
    
    public void addField(String fieldName, String value) throws IOException {

        writeBoundary();
        writeFieldHeader(fieldName);

        writeCrlf();
        writeCrlf();        
        // A field part reads --boundary, CRLF, the Content-Disposition line, a blank line, then
        // the value and a CRLF.
        writeLine(value);
    }
    
    public void addFile(String fieldName, String fileName, byte[] data) throws IOException {

        writeBoundary();

        writeFieldHeader(fieldName);
        writeString("; filename=\"");
        writeString(fileName);
        writeChar('"');
        writeCrlf();
        
        writeString("Content-Type: ");
        // A type guessed from the name holds for this file only.
        String type = contentType;
        if (type == null) {
            type = URLConnection.guessContentTypeFromName(fileName);
            if (type == null)
                type = "application/octet-stream";
        }
        writeLine(type);

        writeCrlf();
        // output is already open here because writeBoundary went through ensureOutput.
        output.write(data);
        writeCrlf();
    }
    
    public InputStream finish() throws IOException {

        writeBoundary(); 
        // Appending -- after the boundary marks the end of the body, giving --boundary--.
        writeLine("--");

        output.close();
        
        return connection.getInputStream();
    }
}
