/*
 * Background task that downloads a newline-separated text file over HTTP, stores its lines in the
 * activity's tags, and loads an icon when the fifth line starts with http. All the work happens in
 * doInBackground and the pre and post hooks add nothing, so results reach the activity only
 * through those two fields.
 */
package com.garralio.spidersol;

import android.os.AsyncTask;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

final class NewAppFetchTask extends AsyncTask<Void, Void, Void> {
    final MainActivity activity;

    NewAppFetchTask(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Void doInBackground(final Void[] voids) {
        return fetchNewAppInfo();
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected final void onPostExecute(final Void o) {
    }

    private Void fetchNewAppInfo() {
        try {
            final HttpGet nameGet = new HttpGet("https://apps.example/newapp.txt");
            final HttpClient nameClient = new DefaultHttpClient();
            final HttpResponse nameResponse = nameClient.execute(nameGet);
            final int statusCode = nameResponse.getStatusLine().getStatusCode();
            // Only a 200 response is read; any other status leaves tags and icon unchanged.
            if (statusCode == 200) {
                final String newAppFile = EntityUtils.toString(nameResponse.getEntity());
                if ((newAppFile != null) && (newAppFile.length() > 0)) {
                    // Each line becomes one entry: a five-line body gives five tags, so tags[4] is
                    // read only when the array is longer than four.
                    activity.tags = newAppFile.split("\n");
                    // the fifth line, if present, holds the icon URL
                    if ((activity.tags != null) && (activity.tags.length > 4) && (activity.tags[4].startsWith("http")))
                        activity.icon = MainActivity.loadDrawable(activity.tags[4]);
                }
            }
            nameClient.getConnectionManager().shutdown();
        } catch (final IOException e) {
            // Errors are only printed; the task still returns null, and the fields keep whatever
            // was assigned before the failure.
            e.printStackTrace();
        } catch (final RuntimeException e) {
            e.printStackTrace();
        }
        return null;
    }
}
