/*
 * Click handler that asks the activity's server agent to switch to the city id carried by the
 * pushed CityCommand it was built with.
 */
package app.city.controller;

import android.view.View;

import app.command.push.CityCommand;

public class CityClickListener implements View.OnClickListener{

	public final CityCommand mCity;
	public final AutoCycleController mHolder;


	public CityClickListener(AutoCycleController holder,CityCommand city) {
		mHolder = holder;
		mCity = city;
	}

	@Override
	public void onClick(View v) {
		mHolder.getActivity().serverAgent.switchCity(mCity.cityId);

	}

}
