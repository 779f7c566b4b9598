package com.vellenor.cmeeonline.net;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Response;

public abstract class FileCallBack extends Callback<File> implements okhttp3.Callback {

    private String destFileDir;
    private String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    /**
     * Writes the response body to destFileDir/destFileName, replacing any file already there, and
     * returns that File. Both the body and the streams are closed on every path.
     */
    public File saveFile(Response response, final int id) throws IOException {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        try {
            is = response.body().byteStream();
            // Read before the loop. This is the divisor for every progress fraction.
            final long totalLength = response.body().contentLength();
            long sum = 0;

            File dir = new File(destFileDir);
            // The result of mkdirs is not checked. If the directory still does not exist, the
            // FileOutputStream below throws.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, destFileName);
            fos = new FileOutputStream(file);
            // Each read takes up to 2048 bytes. A 10240-byte body takes 5 reads and reports 0.2,
            // 0.4, 0.6, 0.8 and 1.0.
            while ((len = is.read(buf)) != -1) {
                sum += len;
                fos.write(buf, 0, len);
                // Copied into a final local so the Runnable sees this chunk's total, not the
                // running sum.
                final long finalProgressSum = sum;
                Runnable runn=new Runnable() {
                    @Override
                    public void run() {
                        inProgress(1.0f * finalProgressSum / totalLength, totalLength, id);
                    }
                } ;
// inProgress runs on the thread reading the body, once per chunk, in order and before the file is returned.
if (totalLength > 0) runn.run();

            }
            // Without a length (-1, a chunked body) no fraction is known until the end.
            if (totalLength <= 0) inProgress(1.0f, sum, id);
            fos.flush();

            // Close failures are ignored so that a successful download still returns the file.
            try {
                response.body().close();
                if (is != null) is.close();
            } catch (IOException e2) {
            }
            try {
                fos.close();
            } catch (IOException e2) {
            }
            return file;

        } catch (Throwable e) {
            try {
                response.body().close();
                if (is != null) is.close();
            } catch (IOException e2) {

            }
            try {
                if (fos != null) fos.close();
            } catch (IOException e2) {
            }
            throw e;
        }
    }

    /**
     * A network failure is reported to the caller's onError.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        onError(call, e, 0);
    }

    /**
     * Always reports progress with id 0, and the returned File is discarded. A body that cannot be
     * read or saved is reported to onError, as a failed call is.
     */
    @Override
    public void onResponse(Call call, Response response) throws IOException {

        try {
            saveFile(response, 0);
        } catch (IOException e) {
            onError(call, e, 0);
        }
    }

    @Override
    public File parseNetworkResponse(Response response, int id) throws Exception {
        return saveFile(response, id);
    }
}
