/*
 * Runnable that captures an owner, context, tag, extras bundle and mode, then on run either hands
 * tag and extras straight to the owner or chooses a route from a static check and the owner's
 * isReady field.
 */
package cn.jiguang.c.d;

import android.content.Context;
import android.os.Bundle;

final class j
  implements Runnable
{
  final i owner;
  private Bundle extras;
  private String tag;
  private Context context;
  private int mode;
  public j(i owner, Context context, String tag, Bundle extras, int mode) {
    this.owner = owner;
    this.tag = tag;
    this.extras = extras;
    this.context = context;
    this.mode = mode;
	  
  }

  public final void run() {
    // Mode 1 skips every check and always forwards tag and extras; any other mode goes through the
    // branches below.
    if (mode == 1)
    {
    	i.access$4300(owner, tag, extras);
    }
    else
    {
      if (cn.jiguang.c.b.b.c())
      {
    	  i.access$4500(owner, context, tag, extras);
        return;
      }
      // When ready, tag and extras are forwarded before the context is passed on; when not ready,
      // nothing is forwarded and only the isReady value is logged.
      if (owner.isReady) {
    	  i.access$4300(owner, tag, extras);
      
        f.a().a(context);
        return;
      }
      cn.jiguang.d.d.i(j.STRINGS[0], new StringBuilder(j.STRINGS[1]).append(owner.isReady).toString());
    }
  }
   private static final String STRINGS[];
   
    static {
          String[] strings = new String[2];
          String empty = "";
              strings[0] = empty.intern();
              strings[1] = empty.intern();
          STRINGS = strings;
      
    }
}
