/*
 * Builds the app's groups and scenes from resource arrays on a background thread, then signals the
 * splash screen. loadTabs clears the static lists in AppConstants, resolves color names to color
 * ids and image names to drawable ids. For each group it then reads the numbered arrays, makes a
 * Scene for each voice file, and adds an Environment holding all these ids. When loadTabs returns
 * true, doInBackground sends message 0 to SplashActivity.splashHandler. The static lists are
 * shared with the rest of the app, so readers should wait for that message.
 */
package com.st.relaxingsounds.loader;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.AsyncTask;

import com.st.relaxingsounds.R;
import com.st.relaxingsounds.Scene;
import com.st.relaxingsounds.e.Environment;
import com.st.relaxingsounds.f.AppConstants;
import com.st.relaxingsounds.ui.SplashActivity;

/**
 * A raw AsyncTask, so doInBackground takes and returns Object; nothing is passed in and null is
 * returned.
 */
public class ResourceLoaderTask extends AsyncTask {
    public Activity activity;
    public Context context;

    public ResourceLoaderTask(Activity a, Context c){
        activity = a;
        context=c;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(Object[] obj) {

        // Measures the wall-clock time of loadTabs in milliseconds, which the next lines print to
        // standard output.
        long startTime = System.currentTimeMillis();
        // loadTabs only ever returns true, so the message is sent unless loadTabs throws, for
        // example on a missing array.
        if(loadTabs()) {

            long elapsedTime = System.currentTimeMillis() - startTime;
            System.out.println("elapsedTimeelapsedTimeelapsedTimeelapsedTimeelapsedTimeelapsedTime"+elapsedTime);
            SplashActivity.splashHandler.sendEmptyMessage(0);
        }
        return null;
    }



    /**
     * The result has the same length as the input. getIdentifier returns 0 for a name it cannot
     * find, so an unknown name leaves 0 in that slot.
     */
    public int[] resolveIdsByName(String[] theArray, String type) {

        int[] resolvedIds= new int[theArray.length];

        for(int i=0; i<theArray.length; i++)
        {
            resolvedIds[i]=context.getResources().getIdentifier(theArray[i], type, context.getPackageName());
        }
        return resolvedIds;
    }


    // Always resolves nine entries; entries that cannot be resolved become -1
    public int[] resolveIdsWithFallback(String type, String[] theArray)
    {
        // A name that is not found gives 0 from getIdentifier; -1 comes only from an exception. An
        // input of 7 names leaves slots 7 and 8 at -1, and an input of 12 names uses only the
        // first nine.
        int[] resolvedIds= new int[9];

        for(int i=0;i<9; i++)
        {
            try
            {
                resolvedIds[i]=context.getResources().getIdentifier(theArray[i], type, context.getPackageName());
            }catch (Exception e){e.printStackTrace();
                resolvedIds[i]=-1;
            }
        }
        return resolvedIds;
    }



    public boolean loadTabs()
    {
        AppConstants.groups.clear();
        AppConstants.scenes.clear();
        String[] colorArray= context.getResources().getStringArray(R.array.actionbar_colors);
        String[] colorOverArray= context.getResources().getStringArray(R.array.actionbar_over_colors);

        // actionBarColors always has nine entries, and that sets how many groups the loop builds.
        // imageArrayInt, imageBlurredArrayInt, statusBarColors and tab_titles each need at least
        // nine entries.
        AppConstants.actionBarColors=resolveIdsWithFallback("color",colorArray);
        AppConstants.statusBarColors=resolveIdsWithFallback("color",colorOverArray);
        String[] imageArray= context.getResources().getStringArray(R.array.tab_images);
        String[] imageBlurredArray= context.getResources().getStringArray(R.array.tab_images_blurred);
        int[] imageArrayInt= resolveIdsByName(imageArray,"drawable");
        int[] imageBlurredArrayInt= resolveIdsByName(imageBlurredArray,"drawable");
        TypedArray tabTitlesTypedArray= context.getResources().obtainTypedArray(R.array.tab_titles);

        for(int i=0; i<AppConstants.actionBarColors.length;i++)
        {
            String packageName = context.getPackageName();
            Resources res = context.getResources();
            // Array names are built from the group number starting at 1, so group index 0 reads
            // gridimages1, gridimagesover1, voicefiles1 and gridtitle1. A missing name gives id 0,
            // and getStringArray then throws Resources.NotFoundException.
            String[] gridImageIds=res.getStringArray(context.getResources().getIdentifier("gridimages"+(i+1), "array", packageName));
            String[] gridImageOverIds=res.getStringArray(context.getResources().getIdentifier("gridimagesover"+(i+1), "array", packageName));
            String[] voiceIds=res.getStringArray(context.getResources().getIdentifier("voicefiles"+(i+1), "array", packageName));
            String[] gridTitle=res.getStringArray(context.getResources().getIdentifier("gridtitle"+(i+1), "array", packageName));

            int[] gridImageIdsInt=resolveIdsByName(gridImageIds,"drawable");
            int[] gridImageOverIdsInt=resolveIdsByName(gridImageOverIds,"drawable");
            int[] voiceIdsInt=resolveIdsByName(voiceIds,"raw");
            // For each voice file of this group, holds the index of its Scene in the shared
            // AppConstants.scenes list.
            int[] scenesInt= new int[voiceIdsInt.length];
            for(int j=0; j<voiceIdsInt.length; j++)
            {
                Scene scene = new Scene(context, voiceIdsInt[j]);
                AppConstants.scenes.add(scene);
                // Indices continue across groups. If group one has 3 voice files they get 0, 1 and
                // 2, and a second group with 4 gets 3 to 6.
                scenesInt[j]=(AppConstants.scenes.size()-1);
            }


            // Each group takes entry i of the color, image and title arrays, so all those arrays
            // must list their entries in the same order as actionbar_colors.
            Environment group = new Environment(AppConstants.actionBarColors[i], AppConstants.statusBarColors[i], imageArrayInt[i], imageBlurredArrayInt[i], gridImageIdsInt, gridImageOverIdsInt, voiceIdsInt, scenesInt, tabTitlesTypedArray.getString(i),gridTitle);
            // Both lists were cleared at the start, so a second run of the task replaces the set.
            AppConstants.groups.add(group);
        }
        // Releases the TypedArray after its last getString; it must not be read after this call.
        tabTitlesTypedArray.recycle();
        return true;
    }

}
