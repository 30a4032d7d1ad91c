package unnamed;

/**
 * Feeds a cell's measured photo width into the adapter's shared decode size.
 */
final class DoctorMeasureListener
    implements MeasureCallback
{

    final DoctorGridAdapter adapter;

    DoctorMeasureListener(DoctorGridAdapter doctorgridadapter)
    {
        adapter = doctorgridadapter;
    }

    // keeps the decode size at the measured width with a fixed aspect ratio
    @Override
    public final void onMeasure(int i, int j)
    {
        // Width 300 gives height (int)(300 * 0.68) = 204.
        adapter.imageSize.set(i, (int)(i * 0.68));
    }
}
