/*
 * Runs the owning animation's loadData on whichever thread executes this task.
 */
package anim.image;

public class LoadTask implements Runnable
{
    public final FrameAnimation owner;
    
    public LoadTask(FrameAnimation owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void run()
    {
        FrameAnimation.loadData(owner);
    }
}
