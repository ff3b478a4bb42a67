/*
 * Streams a successful Retrofit response body into a ".tmp" file next to the target path, then
 * renames it to the target and reports the outcome to overridable callbacks. onResponse sends
 * non-2xx codes straight to onFailure; for 2xx it runs entityToBytes on an AsyncTask, which
 * resumes by seeking when the server advertises byte ranges and otherwise truncates, unzipping
 * gzip bodies. Progress is posted to the main thread through a shared Handler. onPostExecute then
 * checks the temporary file's length against Content-Length before renaming it, so the
 * constructor, entityToBytes and onPostExecute all share the two File fields.
 */
package retrofit2;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.zip.GZIPInputStream;

import okhttp3.Headers;
import okhttp3.ResponseBody;

public abstract class DownloadReponseListener implements Callback<ResponseBody> {

    private final String TAG = getClass().getSimpleName();

    private final File mStoreFile; // 要保存的文件的存放位置,.tmp文件完成后，命名为此名，作为正式文件
    private final File mTemporaryFile; // 临时文件, 文件后面是.tmp

    /**
     * The temporary path is the given name plus ".tmp", so "dl/app.apk" uses "dl/app.apk.tmp". The
     * empty store file is created only when this call's mkdirs created the parent directory,
     * because mkdirs returns false for a directory that already exists.
     */
    public DownloadReponseListener(String filename) {
        mStoreFile = new File(filename);
        File parent = mStoreFile.getParentFile();
        if (parent != null && parent.mkdirs()) {
            if (!mStoreFile.exists()) {
                try {
                    mStoreFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        mTemporaryFile = new File(filename + ".tmp");
        if (mTemporaryFile.exists()) {
            // Start every download from a fresh temporary file.
            mTemporaryFile.delete();
        }
    }

    /**
     * Bound to the main looper, so every onProgress call posted through it runs on the UI thread
     * rather than on the AsyncTask's worker thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onstart() {
    }

    @Override
    public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
        int code = response.code();
        if (code >= 200 && code < 300) {

            new AsyncTask<Void, Void, byte[]>() {

                @Override
                protected byte[] doInBackground(Void... params) {
                    byte[] data;
                    try {
                        // The returned array's contents are never read: an empty array means the
                        // body was read without an IOException, and null means reading failed,
                        // which onPostExecute uses as its "read to the end" flag.
                        entityToBytes(call, response);
                        data = new byte[0];
                    } catch (IOException e) {
                        e.printStackTrace();
                        data = null;
                    }
                    return data;
                }

                @Override
                protected void onPostExecute(byte[] data) {
                    int errorCode = 1105;
                    if (!call.isCanceled()) {
                        // Success needs all three: the file is readable, its length equals
                        // Content-Length (or, with no Content-Length or a gzip body, the body was
                        // read to the end), and the rename works. Anything else reports 1105, or
                        // 1106 if the call was cancelled.
                        long contentLength = response.raw().body().contentLength();
                        // For example, a Content-Length of 1000 with a 1000-byte file passes. A
                        // contentLength of -1 passes whenever data is non-null, whatever the file
                        // length.
                        if (mTemporaryFile.canRead() && (mTemporaryFile.length() == contentLength
                                || (data != null && (contentLength < 0 || isGzipContent(response.headers()))))
                                && mTemporaryFile.renameTo(mStoreFile)) {
                            // The temporary file now lives at the store file's path.
                            onSuccess(response.code(), response.headers(), mStoreFile);
                            return;
                        }
                    } else {
                        errorCode = 1106;
                    }
                    // Qualified with the outer class because this code runs inside the anonymous
                    // AsyncTask, which has no onFailure of its own.
                    DownloadReponseListener.this.onFailure(call, new HttpException(errorCode));
                    super.onPostExecute(data);
                }
            }.execute();

        } else {// request fail
            // Non-2xx responses never touch either file; the status code is only mapped to a
            // message for the Throwable.
            String messgae = ErrorCode.getErrorMessage(code);
            onFailure(call, new Throwable(messgae));
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {

    }

    public void onSuccess(int code, Headers headers, File source) {

    }

    public void onProgress(long currSize, long totalSize, float progress) {

    }

    public static boolean isSupportRange(Response response) {
        Headers headers = response.headers();
        // A missing header gives null, which TextUtils.equals treats as not equal, so supportRange
        // stays false.
        boolean supportRange = TextUtils.equals(getHeader(headers, "Accept-Ranges"), "bytes");
        if (!supportRange) {
            // Assume the server supports byte-range if it had "bytes" in Content-Range
            String contentRangeInfo = getHeader(headers, "Content-Range");
            // For example, "bytes 400-999/1000" counts as range support even when Accept-Ranges is
            // absent.
            if (contentRangeInfo != null && contentRangeInfo.startsWith("bytes")) {
                supportRange = true;
            }
        }
        return supportRange;
    }

    public static boolean isGzipContent(Headers headers) {
        return TextUtils.equals(getHeader(headers, "Content-Encoding"), "gzip");
    }

    public static String getHeader(Headers headers, String name) {
        String value = headers.get(name);
        return value;
    }

    @Override
    public void onFinshed() {

    }

    /**
     * Always returns null; callers rely only on its side effect of filling mTemporaryFile and on
     * the exceptions it throws.
     */
    public byte[] entityToBytes(Call<ResponseBody> call, Response<ResponseBody> response) throws IOException {
        long fileSize = response.raw().body().contentLength();
        if (fileSize <= 0) {
            Log.d(TAG, "Response doesn't present Content-Length!");
        }

        // This is normally 0, because the constructor deletes any existing temporary file.
        long downloadedSize = mTemporaryFile.length();
        boolean supportRanges = isSupportRange(response);
        final int code = response.code();
        final Headers headers = response.headers();
        if (supportRanges) {
            // A ranged response's Content-Length covers only the remaining bytes. For example, 400
            // bytes already saved plus a Content-Length of 600 gives a total of 1000, and the
            // expected header text "bytes 400-999".
            fileSize += downloadedSize;
            String contentRange = response.headers().get("Content-Range");
            if (!TextUtils.isEmpty(contentRange)) {
                final String assumeRangeInfo = "bytes " + downloadedSize + '-' + (fileSize - 1);
                if (TextUtils.indexOf(contentRange, assumeRangeInfo) == -1) {
                    throw new IllegalStateException("The Content-Range Header is invalid " + "Assume["
                            + assumeRangeInfo + "] vs Real[" + contentRange + "], please remove the temporary file"
                            + " [" + mTemporaryFile + "].");
                }
            }
        }

        if (fileSize > 0 && mStoreFile.length() == fileSize) {
            // The target file is already exists, assume the file is downloaded,
            // not re-fetch it.
            mStoreFile.renameTo(mTemporaryFile);
            final long finalSzie = fileSize;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onProgress(finalSzie, finalSzie, 100);
                }
            });
        } else {
            RandomAccessFile output = new RandomAccessFile(mTemporaryFile, "rw");
            if (supportRanges) {
                output.seek(downloadedSize);
            } else {
                // Truncates whatever the file held, so a full response is never appended to stale
                // bytes.
                output.setLength(0);
                // Assume connection doesn't support breakpoint, ignore previous content;
                downloadedSize = 0;
            }
            InputStream input = response.body().byteStream();
            try {
                if (isGzipContent(response.headers()) && !(input instanceof GZIPInputStream)) {
                    input = new GZIPInputStream(input);
                }

                // The buffer holds 6144 bytes; read may fill less of it, so only the count it
                // returns is written.
                byte[] buffer = new byte[8 * 768];
                int offset;
                while ((offset = input.read(buffer)) != -1) {
                    output.write(buffer, 0, offset);

                    downloadedSize += offset;
                    final long finalDownloadSize = downloadedSize;
                    final long finalFileSzie = fileSize;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The percentage is rounded to a whole number and then parsed. For
                            // example, 512 of 1000 bytes formats as "51" and is reported as 51.
                            String progressString = String.format("%.0f", finalDownloadSize / (1.0f * finalFileSzie)
                                    * 100);
                            int progress = Integer.parseInt(progressString);
                            onProgress(finalDownloadSize, finalFileSzie, progress);
                        }
                    });
                    // Checked after each chunk, so a cancelled call stops at a chunk boundary;
                    // onPostExecute then sees isCanceled and reports 1106.
                    if (call.isCanceled()) {
                        break;
                    }
                }
            } finally {
                // The finally block closes both streams and the RandomAccessFile even when a read
                // or write throws, and a failing second close is only logged.
                input.close();
                try {
                    response.body().byteStream().close(); // Ensure stream is closed.
                } catch (Exception e) {
                    Log.d(TAG, "Error occured when calling consumingContent");
                }
                output.close();
            }
        }

        return null;
    }
}
