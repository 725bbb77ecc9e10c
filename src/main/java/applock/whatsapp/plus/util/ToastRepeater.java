/*
 * Thread that shows one toast, sleeps 1750 ms, and repeats until the measured elapsed time exceeds
 * the requested duration.
 */
package applock.whatsapp.plus.util;

import android.util.Log;
import android.widget.Toast;

class ToastRepeater extends Thread
{    
	private final long  durationMillis;
	private final Toast toast;
	private long        elapsedMillis = 0;
	
	ToastRepeater(long durationMillis, Toast toast)
	{        
		super();        
		this.durationMillis = durationMillis;        
		this.toast          = toast;    
	}
	
	@Override 
	public void run()
	{        
		try
		{            
			// Show the toast again until the requested duration has elapsed
			while(elapsedMillis <= durationMillis)
			{                
				long startMillis = System.currentTimeMillis();
				toast.show();                
				sleep(1750);                
				// Elapsed time is read from the clock, so it includes both the show call and the
				// sleep. For a 5000 ms duration, elapsed reaches about 1750, 3500 and then 5250,
				// so show runs three times.
				elapsedMillis += System.currentTimeMillis()-startMillis;
			}        
		}        
		catch(InterruptedException e)
		{            
			// An interrupt ends the loop and is only logged.
			Log.e("com.kiwiio.blockwhatsapp.utilities.ToastExpander", e.toString());        
		}    
	}
}
