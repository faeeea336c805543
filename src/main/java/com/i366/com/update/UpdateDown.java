/*
 * Runs an update download on a background thread by handing the work to UpdateVerion.downLoad.
 * Progress and the final result go back to UpdateVerion on the UI thread. isStop is volatile
 * because the UI thread sets it while the download loop reads it.
 */
package com.i366.com.update;

import android.os.AsyncTask;

public class UpdateDown extends AsyncTask<String, Integer, String>{
	private volatile boolean isStop;
	private UpdateVerion mUpdateVerion;
	
	public UpdateDown(UpdateVerion mUpdateVerion){
		this.mUpdateVerion = mUpdateVerion;
		isStop = false;
	}
	@Override
	protected String doInBackground(String... params) {
		// params[0] is the download URL. The returned path, or "", reaches onPostExecute.
		return mUpdateVerion.downLoad(this,params[0]);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		mUpdateVerion.onProgressUpdate(values[0]);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		mUpdateVerion.onDownLoad(isStop, result);
		
		}
	/**
	 * Lets UpdateVerion's download loop reach publishProgress, which is protected.
	 */
	protected void onPublishProgress(int values){
		publishProgress(values);
	}
	protected boolean isStop() {
		return isStop;
	}

	public void setStop(boolean isStop) {
		this.isStop = isStop;
	}


}
