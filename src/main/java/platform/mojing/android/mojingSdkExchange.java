/*
 * Forwards activity result callbacks, new intents and lifecycle events to the PayManager
 * singleton, through one eagerly created instance reached by getGpInstance. Every int-returning
 * hook returns 0 whatever happens inside it. The lifecycle hooks cast the context from
 * GetActivityContext to Activity before forwarding, so that context must be an Activity when they
 * run.
 */
package platform.mojing.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.android.splus.sdk.apiinterface.PayManager;
import com.mirror.android.CCSDKExchange;

public class mojingSdkExchange extends CCSDKExchange {
	
	/**
	 * Created when the class loads, so every getGpInstance call returns this same object.
	 */
	private static mojingSdkExchange instance = new mojingSdkExchange();

    public static mojingSdkExchange getGpInstance() {

        return instance;
    }
    
    public void initApplication(Application app)
    {

    }
    
    @Override
    public int ActivityOnCreate(Context act)
    {
    	// Delegates to the base implementation; unlike most other hooks, no PayManager call is
    	// made here.
    	super.ActivityOnCreate(act);
        return 0;
    }
    
    public int ActivityOnActivityResult(int requestCode, int resultCode, Intent data)
    {
        PayManager.getInstance().onActivityResult(requestCode,resultCode,data);
        return 0;
    }

    public int ActivityOnNewIntent(Intent intent)
    {
        PayManager.getInstance().onNewIntent(intent);
        return 0;
    }

    public int ActivityOnBackPressed()
    {
        return 0;
    }

    public int ActivityOnResume()
    {
        // GetActivityContext must return an Activity here, or the cast throws ClassCastException.
        PayManager.getInstance().onResume( (Activity)this.GetActivityContext());
        return 0;
    }

    public int ActivityOnStart()
    {
        PayManager.getInstance().onStart((Activity)this.GetActivityContext());
        return 0;
    }

    public int ActivityOnRestart()
    {
        PayManager.getInstance().onRestart((Activity)this.GetActivityContext());
        return 0;
    }

    public int ActivityOnPause()
    {
        PayManager.getInstance().onPause((Activity)this.GetActivityContext());
        return 0;
    }

    public int ActivityOnStop()
    {
        PayManager.getInstance().onStop((Activity)this.GetActivityContext());
        return 0;
    }

    public int ActivityOnDestroy()
    {
        PayManager.getInstance().onDestroy((Activity)this.GetActivityContext());
        return 0;
    }

	public void ActivityOnWindowFocusChanged(boolean hasFocus)
	{

	}
    
	public int OnSdkPaySuccess(String billno)
	{
		return 0;
	}
    
    @Override
	public int OnSdkLoginSuccess(String strUserId)
	{
    	// Base handling runs first; the fixed 0 is returned regardless of its result.
    	super.OnSdkLoginSuccess(strUserId);
		return 0;
	}

}
