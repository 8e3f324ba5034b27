/*
 * Holds a mutable pair of narrow and wide bar widths, and two instances are equal when both widths
 * match.
 */
package honeywell.printer;

import java.util.Objects;

public class BarRatioFP
{
	private int narrowBar;
	private int wideBar;

	public BarRatioFP(int narrowBar, int wideBar)
	{
		this.narrowBar = narrowBar;
		this.wideBar = wideBar;
	}

	public int getNarrowBar()
	{
		return narrowBar;
	}

	public void setNarrowBar(int narrowBar)
	{
		this.narrowBar = narrowBar;
	}

	public int getWideBar()
	{
		return wideBar;
	}

	public void setWideBar(int wideBar)
	{
		this.wideBar = wideBar;
	}

	public static BarRatioFP of(int narrowBar, int wideBar)
	{
		return new BarRatioFP(narrowBar, wideBar);
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		// Because the getClass check is exact, a subclass instance never equals a BarRatioFP, even
		// when the widths match.
		if (o == null || getClass() != o.getClass())
		{
			return false;
		}
		BarRatioFP ratio = (BarRatioFP) o;
		return narrowBar == ratio.getNarrowBar() && wideBar == ratio.getWideBar();
	}

	@Override
	public int hashCode()
	{
		// Changing either width after the object is placed in a hash-based collection changes its
		// hash.
		return Objects.hash(narrowBar, wideBar);
	}
}
