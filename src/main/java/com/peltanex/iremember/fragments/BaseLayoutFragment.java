/*
 * Inflates the layout a subclass names, binds its annotated views with ButterKnife, then passes
 * the inflated view to the subclass hook.
 */
package com.peltanex.iremember.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseLayoutFragment extends Fragment
{
	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		View view = inflater.inflate( getLayoutResource(), container, false );
		ButterKnife.bind( this, view );
		// Runs after binding, so subclasses can already use their bound fields here.
		onViewInflated( view );
		return view;
	}

	protected abstract void onViewInflated( View view );

	protected abstract int getLayoutResource();
}
