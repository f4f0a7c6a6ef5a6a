/*
 * Sends one HTTP request with HttpURLConnection and returns the response body as a stream, turning
 * each unsuccessful outcome into an RpcException subtype. Both public entry points go through
 * makeRequest. A non-null body is written as output, gzip-compressed when its UTF-8 form is 256
 * bytes or more. Requests advertise gzip support, and decodeInputStream unwraps gzip replies. The
 * status code decides the result: 200 and 400 return the body, 401 and 403 throw their own
 * exceptions, redirects are reported rather than followed, and any other code fails; the caller
 * owns the returned stream.
 */
package com.evrarel.emf.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class RemoteCommunicator {

    /**
     * Only a case-insensitive gzip Content-Encoding is unwrapped, and null or any other encoding
     * returns the stream unchanged; the GZIPInputStream constructor reads the gzip header, which
     * is why it can throw here.
     */
    private static InputStream decodeInputStream(InputStream in, String contentEncoding) throws RpcException {
        if ("gzip".equalsIgnoreCase(contentEncoding)) {
            try {
                in = new GZIPInputStream(in);
            } catch (IOException e) {
                throw new RpcException("Exception while attempting to unzip response.", e);
            }
        }
        return in;
    }
    
    private static InputStream makeRequest(URI requestURI, String postContent) throws RpcException {
        HttpURLConnection connection;
        try {
            // openConnection does not connect yet; the request goes out when the output stream or
            // the response code is first requested.
            connection = (HttpURLConnection)requestURI.toURL().openConnection();
        } catch (IOException ioe) {
            throw new RpcException("Error attempting to open connection.", ioe);
        }
        // Redirects are turned into UnknownRedirectException below instead of being followed.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
        // Advertising gzip lets the server compress the reply, and decodeInputStream then unwraps
        // it.
        connection.setRequestProperty("Accept-Encoding", "gzip");
        connection.setRequestProperty("User-Agent", "EMF-client/2.0 (gzip)");
        
        if (postContent != null) {
            byte[] postBytes;
            try {
                postBytes = postContent.getBytes("UTF-8");
            } catch (IOException e) {
                throw new RpcException("Error while encoding payload.", e);
            }
            // Bodies of 256 bytes or more are compressed and flagged with Content-Encoding: a
            // 300-byte body is sent zipped, while a 255-byte body is sent as is.
            if (postBytes.length >= 256) {
                connection.setRequestProperty("Content-Encoding", "gzip");
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                try {
                    GZIPOutputStream zipStream = new GZIPOutputStream(bos);
                    zipStream.write(postBytes);
                    // Closing the zip stream writes the gzip trailer, so toByteArray has to come
                    // after it.
                    zipStream.close();
                } catch (IOException e) {
                    throw new RpcException("Error while zipping payload.", e);
                }
                postBytes = bos.toByteArray();
            }
            
            connection.setDoOutput(true);
            OutputStream os;
            try {
                os = connection.getOutputStream();
                os.write(postBytes);
            } catch (IOException e) {
                connection.disconnect();
                throw new RpcException("Error while attempting to write to the output stream.", e);
            }
            try {
                os.close();
            } catch (IOException e) {
                // don't care.
            }
        }
        
        int responseCode;
        try {
            // getResponseCode sends the request if it has not gone out yet and waits for the
            // status line.
            responseCode = connection.getResponseCode();
        } catch (IOException e) {
            throw new RpcException("Unable to get the response code.", e);
        }
        
        InputStream responseStream;
        switch (responseCode) {
        case HttpURLConnection.HTTP_OK:
            try {
                responseStream = connection.getInputStream();
                responseStream = decodeInputStream(responseStream, connection.getContentEncoding());
            } catch (IOException e) {
                throw new RpcException("Unable to create the input stream", e);
            }
            break;
        // A 400 reply still returns its body, read from the error stream, so the caller's parser
        // gets the server's error content instead of an exception.
        case HttpURLConnection.HTTP_BAD_REQUEST:
            responseStream = connection.getErrorStream();
            responseStream = decodeInputStream(responseStream, connection.getContentEncoding());
            break;
        case HttpURLConnection.HTTP_UNAUTHORIZED:
            throw new UnauthorizedException();
        case HttpURLConnection.HTTP_FORBIDDEN:
            throw new ForbiddenException();
        case HttpURLConnection.HTTP_MOVED_PERM:
        case HttpURLConnection.HTTP_MOVED_TEMP:
        case HttpURLConnection.HTTP_SEE_OTHER:
        // HttpURLConnection has no named constant for 307, so it is written as a number.
        case 307: // "Temporary Redirect"
            String redirectTo = connection.getHeaderField("location");
            // A missing Location header shows as [unspecified] in the exception message.
            if (redirectTo == null) redirectTo = "[unspecified]";
            throw new UnknownRedirectException(responseCode, redirectTo);
        // Any other status, such as 201 or 500, fails with the numeric code in the message.
        default:
            throw new RpcException("Response code: " + responseCode);
        }

        return responseStream;
    }
    
    /**
     * A GET request writes no body.
     */
    public static InputStream makeGetRequest(URI requestURI) throws RpcException {
        return makeRequest(requestURI, null);
    }
    
    public static InputStream makePostRequest(URI requestURI, String postContent) throws RpcException {
        return makeRequest(requestURI, postContent);
    }

}
