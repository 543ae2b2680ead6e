/*
 * Turns an HttpClient response into a string for HttpClientHelper. A 200 response with a body is
 * read as text in the given charset, after unzipping when the first two bytes are the gzip
 * signature. Any other status, or a 200 without an entity, returns the status code as a string.
 * Errors other than an unsupported charset are rethrown as IOException.
 */
package com.nd.hilauncherdev.framework.download;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;

class StringResponseHandler implements ResponseHandler {    
	
	private final String charset;     
	
	StringResponseHandler(String charset){    
        this.charset = charset;    
    }     
	
	public String handleResponse(HttpResponse response) throws IOException {    
        return readResponse(response);    
    }     
    
    public String readResponse(HttpResponse response) throws IOException {    
        BufferedInputStream bufferedInputStream = null;    
        InputStream inputStream = null;    
        StringBuilder resultStr = new StringBuilder();    
        String str = "";    
        int statusCode = response.getStatusLine().getStatusCode();    
        if(statusCode == 200){    
            HttpEntity entity = response.getEntity();    
            if(entity != null){    
                try{    
                	
                   inputStream = entity.getContent();    
                   bufferedInputStream = new BufferedInputStream(inputStream);    
                   // mark and reset let the two signature bytes be peeked and then read again by
                   // the text or gzip reader.
                   bufferedInputStream.mark(2);    
                   byte[] header = new byte[2];    
                   int result = bufferedInputStream.read(header);    
                   bufferedInputStream.reset();    
                   // A body shorter than two bytes leaves zeros in header, so it is read as plain
                   // text.
                   if(result != -1 && HttpClientHelper.readLittleEndianShort(header, 0) == 0x8B1F){    
                       inputStream = new GZIPInputStream(bufferedInputStream);//使用HTTP压缩    
                   }else{    
                       inputStream = bufferedInputStream;    
                   }    
                   resultStr.append(HttpClientHelper.readEntity(entity, inputStream, charset));    
                    
                }catch (UnsupportedEncodingException e) {     
                    // InputStreamReader rejects an unknown charset name before reading any bytes,
                    // so the same stream can still be read in full as ISO-8859-1.
                    resultStr.append(HttpClientHelper.readEntity(entity, inputStream, "ISO-8859-1"));    
                    e.printStackTrace();    
                } catch (Exception e) {    
                    e.printStackTrace();    
                    if(e instanceof IOException){    
                        throw (IOException) e;    
                    }    
                    // Non-IO exceptions are wrapped with the original kept as the cause, because
                    // handleResponse may only throw IOException.
                    IOException ioe = new IOException(String.valueOf(e));    
                    ioe.initCause(e);    
                    throw ioe;    
                }finally{    
                    // Releases the entity before the streams are closed, whether reading succeeded
                    // or failed.
                    entity.consumeContent();    
                    if(inputStream != null){    
                        inputStream.close();    
                    }    
                    if(bufferedInputStream != null){    
                        bufferedInputStream.close();    
                    }    
                }     
                
                str = resultStr.toString();    
            }else{    
                str = String.valueOf(statusCode);    
            }    
        }else{    
            str = String.valueOf(statusCode);    
        }     
        return str;    
    }    
}
