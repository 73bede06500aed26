/*
 * Runnable that hides one toast item's view, clears its animation and removes it from the toast
 * container. It hides the whole toast once the container has no children left.
 */
package app.ui.anim;

import android.view.View;

import com.belleria.war2victory.layout.view.AnimToast;

public class ToastRemoveTask implements Runnable
{
    public final AnimToast.ToastItem item;

    public ToastRemoveTask( AnimToast.ToastItem item )
    {
        this.item = item;
    }

    @Override
    public void run()
    {
        AnimToast.ToastItem.getView( item ).setVisibility( View.GONE );
        AnimToast.ToastItem.getView( item ).clearAnimation();

        AnimToast.getContainer( item.toast ).removeView( AnimToast.ToastItem.getView( item ) );
        if( AnimToast.getContainer( item.toast ).getChildCount() <= 0 )
        {
            item.toast.setVisibility( View.GONE );
        }
    }
}
