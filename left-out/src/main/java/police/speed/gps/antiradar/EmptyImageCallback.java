package police.speed.gps.antiradar;

/**
 * Empty implementation of l8.e_2 interface.
 * Used as a callback for image loading operations where no specific
 * success or error handling is needed.
 */
public final class EmptyImageCallback implements l8.e_2 {
    
    public EmptyImageCallback() {
        // Default constructor
    }

    @Override
    public final void a() {
        // Empty implementation - no action needed on error
    }

    @Override
    public final void onSuccess() {
        // Empty implementation - no action needed on success
    }
}
