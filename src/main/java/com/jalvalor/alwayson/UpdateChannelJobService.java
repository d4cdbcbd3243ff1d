/*
 * Refreshes the preview channel's programs from the service at most once per day.
 * scheduleUpdatePrograms stores the caller's context in a static field and schedules a one-time
 * job unless a periodic job is already pending. onStartJob reads that static context and the last
 * sync time from default shared preferences; when a sync is due it starts FetchProgramsTask. The
 * task initializes CrackleService, syncs items through ChannelController.syncChannel, schedules
 * the periodic job and calls jobFinished. A job that runs before scheduleUpdatePrograms has set
 * the context in this process returns false and does nothing.
 */
package com.jalvalor.alwayson;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.PersistableBundle;
import android.preference.PreferenceManager;

import com.jalvalor.alwayson.app.service.CrackleService;
import com.jalvalor.alwayson.common.support.Log;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

/**
 * A job service that refreshes the programs of the preview channel.
 */
public class UpdateChannelJobService extends JobService {

    /**
     * Floor for the periodic interval. Both buildPeriodicJobInfo and onPostExecute clamp with
     * Math.max, so any shorter value becomes 30 minutes (1,800,000 ms).
     */
    private static final long MIN_CHANNEL_REFRESH_INTERVAL = TimeUnit.MINUTES.toMillis(30);
    /**
     * The fixed ids let onPostExecute tell the two job kinds apart by id.
     */
    private static final int ONE_TIME_JOB_ID = 0;
    private static final int PERIODIC_JOB_ID = 1;
    private static final String CHANNEL_ID_EXTRA_KEY = "channelId";
    private static Context channelContext = null;

    private FetchProgramsTask fetchProgramsTask;
    private final String CACHE_SYNC_TIME = "syncTime";

    /**
     * Both job kinds require some network and carry the channel id in their extras, which
     * FetchProgramsTask reads back.
     */
    private static JobInfo.Builder buildBaseJobInfo(Context context, int jobId, long channelId) {
        JobInfo.Builder builder = new JobInfo.Builder(jobId, new ComponentName(context, UpdateChannelJobService.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        PersistableBundle extras = new PersistableBundle();
        extras.putLong(CHANNEL_ID_EXTRA_KEY, channelId);
        builder.setExtras(extras);
        return builder;
    }

    private static JobInfo buildOneTimeJobInfo(Context context, long channelId) {
        return buildBaseJobInfo(context, ONE_TIME_JOB_ID, channelId).build();
    }

    /**
     * The flex window is set to the platform minimum.
     */
    private static JobInfo buildPeriodicJobInfo(Context context, long channelId, long refreshInterval) {
        return buildBaseJobInfo(context, PERIODIC_JOB_ID, channelId)
                .setPeriodic(Math.max(refreshInterval, MIN_CHANNEL_REFRESH_INTERVAL), JobInfo.getMinFlexMillis())
                .build();
    }

    public static void scheduleUpdatePrograms(Context context, long channelId) {
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        channelContext = context;

        // The periodic job already keeps the channel up to date
        if (jobScheduler.getPendingJob(PERIODIC_JOB_ID) != null) {
            return;
        }

        jobScheduler.schedule(buildOneTimeJobInfo(context, channelId));
    }

    @Override
    public boolean onStartJob(final JobParameters params) {
        if (channelContext != null) {
            // Only sync again once a day has passed since the last sync
            long curTime = System.currentTimeMillis();
            SharedPreferences pd = PreferenceManager.getDefaultSharedPreferences(channelContext);
            // A stored value of 0, or no stored value at all, means no sync has been recorded.
            long lastUpdateTime = pd.getLong(CACHE_SYNC_TIME, 0);
            long oneDay = 86400L * 1000;

            if ((curTime - lastUpdateTime) >= oneDay && lastUpdateTime != 0) {
                SharedPreferences.Editor defsEditor = pd.edit();
                defsEditor.remove(CACHE_SYNC_TIME);
                defsEditor.commit();
            }

            // Example: last sync at 1,000,000 ms and now at 87,400,000 ms gives a difference of
            // exactly one day (86,400,000 ms), so a fetch starts; one millisecond earlier returns
            // false. The time is written before the fetch, so a failed fetch still blocks another
            // try for a day.
            if (lastUpdateTime == 0 || (curTime - lastUpdateTime) >= oneDay) {

                SharedPreferences.Editor defsEditor = pd.edit();
                defsEditor.putLong(CACHE_SYNC_TIME, curTime);
                defsEditor.commit();

                fetchProgramsTask = new FetchProgramsTask(this, params);
                fetchProgramsTask.execute();
            } else {
                // No fetch was started, so there is no work in progress for this run.
                return false;
            }

        } else {
            // Channel context has not been set yet
            Log.debug("Problem with Channel Context being " + channelContext);
            return false;
        }

        // Returning true tells JobScheduler the work continues on the AsyncTask until jobFinished
        // is called.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        if (fetchProgramsTask != null) {
            fetchProgramsTask.cancel(true);
            fetchProgramsTask = null;
        }

        // Returning true asks JobScheduler to run the stopped job again.
        return true;
    }

    /**
     * An async task that fetches the channel items and syncs them into the preview channel.
     */
    private static class FetchProgramsTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Not assigned anywhere in this class, so it stays 0, and the Math.max clamp makes the
         * periodic interval 30 minutes.
         */
        private long channelRefreshInterval;
        /**
         * A weak reference, so the task does not keep the service alive. If the service has been
         * collected, both populateChannel and onPostExecute return early.
         */
        private WeakReference<JobService> context;
        private JobParameters jobParams;
        private long channelId;

        FetchProgramsTask(JobService context, JobParameters params) {
            this.context = new WeakReference<>(context);
            jobParams = params;
            channelId = jobParams.getExtras().getLong(CHANNEL_ID_EXTRA_KEY);
        }

        /**
         * The static channelContext initializes the service, while the job service's own context
         * performs the provider writes.
         */
        private void populateChannel(long id) throws IOException, JSONException {
            JobService context = this.context.get();
            if (context == null) {
                return;
            }

            // Update channel and programs
            CrackleService.instance.ensureInitialized(channelContext);
            ChannelController.syncChannel(context, id, CrackleService.instance.getChannelItems());
        }

        /**
         * The returned flag means "needs reschedule": true only when fetching or syncing threw.
         */
        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                populateChannel(channelId);
            } catch (IOException | JSONException e) {
                Log.error(e.getMessage());
                return true;
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean needsReschedule) {
            JobService context = this.context.get();
            if (context == null) {
                return;
            }

            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);

            int jobId = jobParams.getJobId();
            boolean newJob;
            // A one-time run always schedules the periodic job. A periodic run schedules again
            // only when the pending job's interval differs from the clamped interval.
            switch (jobId) {
                case ONE_TIME_JOB_ID:
                    newJob = true;
                    break;
                default:
                    // Reschedule the periodic job only when its interval changed
                    newJob = jobScheduler.getPendingJob(jobId).getIntervalMillis()
                            != Math.max(channelRefreshInterval, MIN_CHANNEL_REFRESH_INTERVAL);
            }
            if (newJob) {
                jobScheduler.schedule(buildPeriodicJobInfo(context, channelId, channelRefreshInterval));
            }

            Log.debug("finished jobID " + jobId);
            // Passing true asks JobScheduler to retry this job after a failed fetch.
            context.jobFinished(jobParams, needsReschedule);
        }
    }
}
