package app.script.store;

public final class StepUpdateTask implements r8.l_2 {
    final public float step;
    public StepUpdateTask(final float step__0) {
        this.step = step__0;
    }
    @Override
    public Object j(final Object input) {
        try {
            // Dividing by 40.0 keeps the arithmetic in floating point. Example: step 200 and a
            // bound value of 50 give 1000 * 5.0 / 50 = 100, minus 1 is 99, and 99 / 3 rounds to
            // 33.
            final String _sql = "UPDATE script_settings SET step = round(((1000 * (step / 40.0)) / ? - 1) / 3)";
            final f2.b_2 _connection = (f2.b_2) input;
            final f2.d_2 _stmt = _connection.e0(_sql);
            try {
                _stmt.R(step);
                _stmt.Y();
                return null;
            } finally {
                _stmt.close();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows a checked exception from close() without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
