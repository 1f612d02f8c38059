/*
 * Uploads one file plus optional text fields as a multipart POST and hands the server's reply to
 * an android Handler. The constructor only stores the inputs. run performs the blocking network
 * call on whatever thread executes it, then sends one Message to the handler, if one was given.
 * That Message's obj is the reply text, or null when the status is not 200 or the request failed.
 */
package net.ralrivel.lib.network.http;

import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;

public class AsyncHttpRequest implements Runnable
{
    private File file;

    /**
     * Multipart part name under which the file is sent, not the file's own name on disk.
     */
    private String fileName;

    private Map<String, String> params;
    
    private String url;
    
    /**
     * May be null; run then performs the upload but sends no Message.
     */
    private Handler handler;
    
    public AsyncHttpRequest(String fileName, File file, Map<String, String> params,String url,Handler handler) {
        this.fileName = fileName;
        this.file = file;
        this.params = params;
        this.url = url;
        this.handler = handler;
    }
    
    @Override
    public void run()
    {
        String strResult;
        try {
            strResult = execute();
        } catch (IOException e) {
            e.printStackTrace();
            // An I/O failure is reported with obj null, the same value a non-200 reply produces,
            // so the receiver sees both cases alike.
            if(handler != null) {
                Message msg = new Message();
                msg.obj = null;
                handler.sendMessage(msg);
            }
            return;
        } catch (Throwable e) {
            // notify the handler before the unexpected error propagates
            if(handler != null) {
                Message msg = new Message();
                msg.obj = null;
                handler.sendMessage(msg);
            }
            throw e;
        }
        
        // Message.what stays 0 on every path; only obj carries the outcome.
        if(handler != null) {
            Message msg = new Message();
            msg.obj = strResult;
            handler.sendMessage(msg);
        }
    }
    
    /**
     * Builds a fresh DefaultHttpClient per call, so no connection or cookie state is kept between
     * uploads.
     */
    private String execute() throws IOException {
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost postRequest = new HttpPost(url);
 
        MultipartEntityBuilder multipartEntityBuilder = MultipartEntityBuilder.create();
        multipartEntityBuilder.setCharset(Charset.forName("utf-8"));
        // UTF-8 together with browser-compatible mode governs how part headers, such as non-ASCII
        // file names, are encoded.
        multipartEntityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
 
        FileBody fileBody = new FileBody(file);
        multipartEntityBuilder.addPart(fileName, fileBody);
        // The file part is added first; each param then becomes a UTF-8 text part keyed by its map
        // key, in the map's iteration order.
        if(params != null && !params.isEmpty()) {
        	for(Map.Entry<String, String> entry : params.entrySet()) {
        		StringBody param = new StringBody(entry.getValue(), Charset.forName("utf-8"));
        		multipartEntityBuilder.addPart(entry.getKey().toString(), param);
        	}
        }
        HttpEntity httpEntity = multipartEntityBuilder.build();
        postRequest.setEntity(httpEntity);
 
        HttpResponse response = httpClient.execute(postRequest);
 
        // Only status 200 counts; any other status, including other 2xx codes, returns null
        // without reading the body.
        if (response.getStatusLine().getStatusCode() == 200) {  
            InputStream in = response.getEntity().getContent();    
            // The reader uses the platform default charset, and readLine drops line breaks, so a
            // multi-line reply comes back joined: "a\nb" becomes "ab".
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            
            StringBuffer sb = new StringBuffer();
            String s = null;
            
            while((s = reader.readLine()) != null) {
                sb.append(s);
            }

            return sb.toString();
        }else{
            return null;
        }
    }

}
